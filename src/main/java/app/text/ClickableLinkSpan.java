/*
 * A clickable span that holds a LinkTarget.
 */
package app.text;

import textlayout.LinkTarget;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan {
    public final LinkTarget link;

    public ClickableLinkSpan(LinkTarget link) {
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        // The only effect is dereferencing link, which throws NullPointerException when it is
        // null.
        this.link.getClass();
    }
}
