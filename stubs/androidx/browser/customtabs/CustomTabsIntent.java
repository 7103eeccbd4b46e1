// Stand-in for AndroidX CustomTabsIntent (not served here): a plain ACTION_VIEW browser intent; the toolbar options have nothing to style.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {
    public final Intent intent;

    CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        public Builder() {
        }

        public Builder setToolbarColor(int color) {
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            return this;
        }

        public Builder setShareState(int shareState) {
            return this;
        }

        public Builder setInstantAppsEnabled(boolean enabled) {
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(new Intent(Intent.ACTION_VIEW));
        }
    }
}
