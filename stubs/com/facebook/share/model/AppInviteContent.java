// Stand-in for Facebook's app invite.
package com.facebook.share.model;

import android.os.Bundle;

public class AppInviteContent implements ShareModel {
    private final Bundle fields;

    private AppInviteContent(Bundle fields) {
        this.fields = fields;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle(fields);
    }

    public static class Builder {
        private final Bundle fields = new Bundle();

        public Builder setApplinkUrl(String applinkUrl) {
            fields.putString("app_link_url", applinkUrl);
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            fields.putString("preview_image_url", previewImageUrl);
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(new Bundle(fields));
        }
    }
}
