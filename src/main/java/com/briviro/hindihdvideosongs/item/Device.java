/*
 * Serializable holder for a device's Firebase token, model and version.
 */
package com.briviro.hindihdvideosongs.item;

import java.io.Serializable;

public class Device implements Serializable {
    public String firebaseToken;
    public String model;
    public String version;

}
