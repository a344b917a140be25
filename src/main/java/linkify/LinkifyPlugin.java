/*
 * Markwon plugin that turns web addresses, email addresses and phone numbers in rendered text into
 * link spans. configure registers a text listener on CorePlugin, chosen by useDefaultLinkify. For
 * each text chunk the listener runs a linkify pass on a copy, then for every URLSpan found stores
 * its URL as LINK_DESTINATION in the render props and applies the spans made by the
 * configuration's Link span factory, shifted by the chunk's offset. DefaultLinkifyRenderer differs
 * from LinkRenderer only in which addLinks call finds the matches.
 */
package linkify;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import androidx.annotation.NonNull;
import androidx.core.text.util.LinkifyCompat;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.SpannableBuilder;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.core.CoreProps;

import org.commonmark.node.Link;

/**
 * Adds link spans for matches of linkMask in text passed to the renderer registered in configure.
 */
public class LinkifyPlugin extends AbstractMarkwonPlugin {
    private final boolean useDefaultLinkify;
    /**
     * Linkify flag bits selecting which kinds of text are matched; the factories combine web,
     * email and phone bits.
     */
    private final int linkMask;

    LinkifyPlugin(int mask, boolean useDefaultLinkify) {
        this.linkMask = mask;
        this.useDefaultLinkify = useDefaultLinkify;
    }

    /**
     * Passes false, so the default plugin uses LinkRenderer and the platform Linkify.addLinks.
     */
    public static LinkifyPlugin createDefault() {
        return createWithFlag(false);
    }

    public static LinkifyPlugin create(int mask, boolean useDefaultLinkify) {
        return new LinkifyPlugin(mask, useDefaultLinkify);
    }

    public static LinkifyPlugin createWithFlag(boolean useDefaultLinkify) {
        return create(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS, useDefaultLinkify);
    }

    @Override
    public void configure(@NonNull MarkwonPlugin.Registry builder) {
        builder.require(CorePlugin.class, new MarkwonPlugin.Action<CorePlugin>() {
            @Override
            public void apply(@NonNull CorePlugin visitor) {
                CorePlugin.OnTextAddedListener renderer;
                // true picks a renderer that finds links with LinkifyCompat.addLinks. false uses the platform
                // Linkify.addLinks.
                if (useDefaultLinkify) {
                    renderer = new DefaultLinkifyRenderer(linkMask);
                } else {
                    renderer = new LinkRenderer(linkMask);
                }
                visitor.addOnTextAddedListener(renderer);
            }
        });
    }

    private static class DefaultLinkifyRenderer extends LinkRenderer {
        DefaultLinkifyRenderer(int maskFlag) {
            super(maskFlag);
        }

        @Override
        protected boolean addLinks(Spannable spannable, int linkifyMask) {
            return LinkifyCompat.addLinks(spannable, linkifyMask);
        }
    }

    private static class LinkRenderer implements CorePlugin.OnTextAddedListener {
        private final int linkMask;

        LinkRenderer(int linkMask) {
            this.linkMask = linkMask;
        }

        @Override
        public void onTextAdded(@NonNull MarkwonVisitor visitor, @NonNull String text, int destination) {
            SpanFactory linkResolver = visitor.configuration().spansFactory().get(Link.class);
            // Without a span factory for Link the text is left without links.
            if (linkResolver == null) {
                return;
            }

            // Linkify runs on a copy, so the URLSpans it creates never reach the output; only the
            // spans from the Link factory are applied to the visitor's builder.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // addLinks returns false when nothing in the chunk matched, so there is nothing to
            // place.
            if (!addLinks(builder, linkMask)) {
                return;
            }

            int length = builder.length();
            URLSpan[] spans = builder.getSpans(0, length, URLSpan.class);
            if (spans != null && spans.length > 0) {
                RenderProps props = visitor.renderProps();
                SpannableBuilder spanBuilder = visitor.builder();
                for (URLSpan span : spans) {
                    // The shared props are overwritten for each span before the factory is called,
                    // so every link gets the spans built for its own URL.
                    CoreProps.LINK_DESTINATION.set(props, span.getURL());
                    // Positions in the copy start at 0, so adding destination maps them into the
                    // whole document: a match at 0 to 5 in a chunk added at 10 gets spans over 10
                    // to 15.
                    SpannableBuilder.setSpans(spanBuilder, linkResolver.getSpans(visitor.configuration(), props), builder.getSpanStart(span) + destination, builder.getSpanEnd(span) + destination);
                }
            }
        }

        protected boolean addLinks(Spannable text, int linkifyMask) {
            return Linkify.addLinks(text, linkifyMask);
        }
    }
}
