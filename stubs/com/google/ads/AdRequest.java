// Stand-in for the banner ad SDK's request: it keeps the keywords for AdView.
package com.google.ads;

import java.util.Set;

public class AdRequest {

    Set<String> keywords;

    public void setKeywords(Set<String> keywords) {
        this.keywords = keywords;
    }
}
