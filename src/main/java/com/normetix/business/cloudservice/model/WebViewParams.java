/*
 * Carries a web page's options as public fields; Maker fills a single instance through chained
 * setters, and make hands back that same instance.
 */
package com.normetix.business.cloudservice.model;

import java.io.Serializable;

/** What the web page (web_view) is opened with, built through Maker. */
public class WebViewParams implements Serializable {
    public String url;
    /**
     * Left untouched by Maker, a page needs the passport, shows the share button and hides the
     * tool bar.
     */
    public boolean needPassport = true, showShareBtn = true, showToolBar;

    public static class Maker {
        private final WebViewParams params = new WebViewParams();

        public Maker setUrl(String url) {
            params.url = url;
            return this;
        }

        public Maker setNeedPassport(boolean needPassport) {
            params.needPassport = needPassport;
            return this;
        }

        public Maker setShowShareBtn(boolean showShareBtn) {
            params.showShareBtn = showShareBtn;
            return this;
        }

        public Maker setShowToolBar(boolean showToolBar) {
            params.showToolBar = showToolBar;
            return this;
        }

        /**
         * Returns the Maker's own object, not a copy, so setters called after make still change
         * it, and repeated make calls give the same instance.
         */
        public WebViewParams make() {
            return params;
        }
    }
}
