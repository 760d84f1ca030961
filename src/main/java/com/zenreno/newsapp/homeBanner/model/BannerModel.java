package com.zenreno.newsapp.homeBanner.model;

/**
 * Holds a banner entry whose image is a drawable resource id (int), not a URL.
 */
public class BannerModel {

    private String newsTitle, comments, noLikes;
    private int banneerImage;

    public BannerModel(String newsTitle, int banneerImage, String noLikes, String comments
    ) {
        this.newsTitle = newsTitle;
        this.banneerImage = banneerImage;
        this.noLikes = noLikes;
        this.comments = comments;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }


    public int getBanneerImage() {
        return banneerImage;
    }

    public void setBanneerImage(int banneerImage) {
        this.banneerImage = banneerImage;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getNoLikes() {
        return noLikes;
    }

    public void setNoLikes(String noLikes) {
        this.noLikes = noLikes;
    }
}
