/*
 * Stand-in for UMeng's com.umeng.socialize.media.UMWeb: a web page to share, with title, description and
 * thumbnail. The share stand-in sends nothing anywhere, so the page is not kept.
 */
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
