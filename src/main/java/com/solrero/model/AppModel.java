/*
 * Plain data holder for the about-screen texts and app metadata, with one getter and setter pair
 * per field. With no explicit constructor, the implicit no-argument one lets Firebase's
 * DataSnapshot.getValue create it and fill it through the setters, as About does for the
 * "worldpedia/about" node.
 */
package com.solrero.model;

public class AppModel {

    /**
     * String fields stay null until set, so callers must expect null; About guards its setText
     * calls with a try block for this.
     */
    String appName;
    String appUrl;
    /**
     * The int fields default to 0 when the source has no value for them.
     */
    int bannerAds;
    String infoAboutMe;
    String infoAboutApp;
    String aboutHeading;
    String thanksMessage;
    String aboutMeHeading;
    int versionCode;
    String versionName;

    /**
     * Text values may contain '#', which About replaces with a line break before display.
     */
    public String getAboutMeHeading() {
        return aboutMeHeading;
    }

    public void setAboutMeHeading(String aboutMeHeading) {
        this.aboutMeHeading = aboutMeHeading;
    }

    public String getThanksMessage() {
        return thanksMessage;
    }

    public void setThanksMessage(String thanksMessage) {
        this.thanksMessage = thanksMessage;
    }

    public String getAboutHeading() {
        return aboutHeading;
    }

    public void setAboutHeading(String aboutHeading) {
        this.aboutHeading = aboutHeading;
    }

    public String getInfoAboutApp() {
        return infoAboutApp;
    }

    public void setInfoAboutApp(String infoAboutApp) {
        this.infoAboutApp = infoAboutApp;
    }

    public String getInfoAboutMe() {
        return infoAboutMe;
    }

    public void setInfoAboutMe(String infoAboutMe) {
        this.infoAboutMe = infoAboutMe;
    }

    public int getBannerAds() {
        return bannerAds;
    }

    public void setBannerAds(int bannerAds) {
        this.bannerAds = bannerAds;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
