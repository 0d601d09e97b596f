/*
 * Stand-in for the ImageSlider library's scale types (com.denzcoskun.imageslider.constants), which
 * no registry serves here: how ImageSlider scales each slide.
 */
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    CENTER_CROP
}
