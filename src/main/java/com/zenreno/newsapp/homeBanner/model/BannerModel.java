/*
 * Holds one banner entry as plain fields: a title, like and comment counts kept as strings, and an
 * int image value. The constructor sets all four, in the order title, image, likes, comments. Each
 * field has a getter and a setter that do no checks.
 */
package com.zenreno.newsapp.homeBanner.model;

public class BannerModel {

    private String newsTitle, comments, noLikes;
    private int bannerImage;

    public BannerModel(String newsTitle, int bannerImage, String noLikes, String comments
    ) {
        this.newsTitle = newsTitle;
        this.bannerImage = bannerImage;
        this.noLikes = noLikes;
        this.comments = comments;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }


    public int getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(int bannerImage) {
        this.bannerImage = bannerImage;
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
