/*
 * Stand-in for the ImageSlider library's slide (com.denzcoskun.imageslider.models), which no
 * registry serves here: an image URL, as PostActivity builds it.
 */
package com.denzcoskun.imageslider.models;

public class SlideModel {
    private final String imageUrl;

    public SlideModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
