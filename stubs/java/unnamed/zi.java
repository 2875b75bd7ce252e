// Stand-in for the cover-flow library's builder (not served here), under the name the code calls.
// Building it gives the pager the cover-flow look: pages away from the centre shrink by the scale
// and move inwards by the pager margin, so they overlap their neighbours.
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

public class zi {

    private zi(final a builder) {
        builder.pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float offset = Math.min(1f, Math.abs(position));
                float scale = 1f - builder.scale * offset;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setTranslationX(-position * (builder.pagerMargin - builder.spaceSize));
            }
        });
    }

    public static class a {
        ViewPager pager;
        float scale;
        float pagerMargin;
        float spaceSize;

        public a a(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public a a(float scale) {
            this.scale = scale;
            return this;
        }

        public a b(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public a c(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public zi a() {
            return new zi(this);
        }
    }
}
