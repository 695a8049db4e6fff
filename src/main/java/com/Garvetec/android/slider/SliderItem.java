package com.Garvetec.android.slider;

/**
 * One page of the slider: an image and two lines of text.
 */
public class SliderItem {

    private final int image;
    private final String title;
    private final String description;

    public SliderItem(int image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
