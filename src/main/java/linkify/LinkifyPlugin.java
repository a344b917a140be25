package linkify;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import vf.a_2;
import vf.i_2;
import vf.l_2;
import vf.q_2;
import vf.s_2;
import vf.t_2;

import vh.n_2;

/**
 * Adds link spans for matches of linkMask in text passed to the renderer registered in h.
 */
public class LinkifyPlugin extends a_2 {
    private final boolean useDefaultLinkify;
    private final int linkMask;

    LinkifyPlugin(int mask, boolean useDefaultLinkify) {
        this.linkMask = mask;
        this.useDefaultLinkify = useDefaultLinkify;
    }

    public static LinkifyPlugin createDefault() {
        return createWithFlag(false);
    }

    public static LinkifyPlugin create(int mask, boolean useDefaultLinkify) {
        return new LinkifyPlugin(mask, useDefaultLinkify);
    }

    /**
     * Mask covers web URLs, email addresses and phone numbers. The flag only chooses which matcher
     * finds them.
     */
    public static LinkifyPlugin createWithFlag(boolean useDefaultLinkify) {
        return create(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS, useDefaultLinkify);
    }

    @Override
    public void h(i_2.b_2 builder) {
        builder.a(wf.a_2.class, new i_2.a_2<wf.a_2>() {
            @Override
            public void a(wf.a_2 visitor) {
                wf.a_2.p_2 renderer;
                // true picks a renderer that finds links with a0.c_2.b. false uses the platform
                // Linkify.addLinks.
                if (useDefaultLinkify) {
                    renderer = new DefaultLinkifyRenderer(linkMask);
                } else {
                    renderer = new LinkRenderer(linkMask);
                }
                visitor.m(renderer);
            }
        });
    }

    private static class DefaultLinkifyRenderer extends LinkRenderer {
        DefaultLinkifyRenderer(int maskFlag) {
            super(maskFlag);
        }

        @Override
        protected boolean addLinks(Spannable spannable, int linkifyMask) {
            return a0.c_2.b(spannable, linkifyMask);
        }
    }

    private static class LinkRenderer implements wf.a_2.p_2 {
        private final int linkMask;

        LinkRenderer(int linkMask) {
            this.linkMask = linkMask;
        }

        /**
         * text is a fragment placed at offset destination in the output, so each span is shifted
         * by it. A link at 4..10 in a fragment at 20 lands at 24..30.
         */
        @Override
        public void a(l_2 visitor, String text, int destination) {
            s_2 linkResolver = visitor.j().c().a(n_2.class);
            // Without a resolver for n_2 the text is left without links.
            if (linkResolver == null) {
                return;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // false means nothing matched, so there are no spans to copy.
            if (!addLinks(builder, linkMask)) {
                return;
            }

            int length = builder.length();
            URLSpan[] spans = builder.getSpans(0, length, URLSpan.class);
            if (spans != null && spans.length > 0) {
                q_2 props = visitor.B();
                t_2 spanBuilder = visitor.builder();
                for (URLSpan span : spans) {
                    // One props object is reused. Each span's URL is set on it just before that
                    // span is built.
                    wf.b_2.e.d(props, span.getURL());
                    t_2.j(spanBuilder, linkResolver.a(visitor.j(), props), builder.getSpanStart(span) + destination, builder.getSpanEnd(span) + destination);
                }
            }
        }

        protected boolean addLinks(Spannable text, int linkifyMask) {
            return Linkify.addLinks(text, linkifyMask);
        }
    }
}
