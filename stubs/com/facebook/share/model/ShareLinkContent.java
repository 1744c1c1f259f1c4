// Stand-in for Facebook's shared link.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public class ShareLinkContent implements ShareModel {
    private final Bundle fields;

    private ShareLinkContent(Bundle fields) {
        this.fields = fields;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle(fields);
    }

    public static class Builder {
        private final Bundle fields = new Bundle();

        public Builder setContentUrl(Uri contentUrl) {
            fields.putString("link", contentUrl.toString());
            return this;
        }

        public Builder setContentTitle(String title) {
            fields.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description) {
            fields.putString("description", description);
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(new Bundle(fields));
        }
    }
}
