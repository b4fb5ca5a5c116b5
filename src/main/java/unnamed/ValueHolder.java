/*
 * Holds a payload and a count whose meaning is chosen by the kind set in each constructor.
 * Examples are a growable long array with count as its used length, a BrandList with a major
 * value, a byte buffer for reading variable-length values with count as the total bytes consumed,
 * i9 dialog parameters with count as the theme, and lists indexed by count. Every method casts
 * payload to the type it expects, so calling a method on a holder built for another kind throws
 * ClassCastException. Among the methods, only toString branches on kind.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ValueHolder implements ViewAction, LabelEditor, Tagged {
    /**
     * The type depends on kind, for example long[], BrandList, ByteArrayBuffer, i9 or an
     * ArrayList.
     */
    public Object payload;
    public int kind;
    /**
     * Depending on kind, this is the used length, the bytes consumed, a list index, a theme value
     * or the major brand.
     */
    public int count;
    @Override
    public String toString() {
        // Only kind 11 has custom text: count is printed as major and each brand passes through
        // StringUtils.safeString; every other kind falls back to Object.toString.
        switch (this.kind) {
            case 11: {
                final BrandList brandList = (BrandList)this.payload;
                final int major = this.count;
                final ArrayList list = new ArrayList<String>(brandList.size);
                for (int i = 0; i < brandList.size; ++i) {
                    list.add(StringUtils.safeString(brandList.brandAt(i)));
                }
                return "UnsupportedBrands{major=" + StringUtils.safeString(major) + ", compatible=" + list + "}";
            }
            default:
                return super.toString();
        }
    }
    
    public ValueHolder(final boolean b, final boolean b2, final boolean b3) {
        this.kind = 6;
        int count;
        // Count becomes 1 if any of the three flags is set and 0 otherwise; payload stays null.
        if (b || b2 || b3) {
            count = 1;
        }
        else {
            count = 0;
        }
        this.count = count;
    }
    
    @Override
    public boolean onClick(final View view) {
        ((BottomSheetBehavior)this.payload).G(this.count);
        return true;
    }
    
    public long getLong(final int i) {
        // The check uses count, not the array length, so unused slots are rejected; e.g. count 3
        // with capacity 8 rejects index 5.
        if (i >= 0 && i < this.count) {
            return ((long[])this.payload)[i];
        }
        final StringBuilder message = Messages.prefixed(i, "Invalid index ", ", size is ");
        Logger3.appendSize(this.count, message);
        throw new IndexOutOfBoundsException(message.toString());
    }
    
    public boolean hasMore() {
        // Count acts as a cursor into the list, and this is true while it is below the list size.
        return this.count < ((ArrayList)this.payload).size();
    }
    
    public boolean hasToken() {
        return (TokenHolder)this.payload != null;
    }
    
    public void postOnUiThread(final UiRunnable uiRunnable) {
        ((AdaptiveBanner)this.payload).activity.runOnUiThread(new DispatchRunnable(this, this.count, uiRunnable, 0));
    }
    
    @Override
    public void setLabel(final String label) {
        final LabelList list = (LabelList)this.payload;
        ((LabelItem)list.items.get(this.count)).label = label;
        list.refreshItem(this.count);
    }
    
    public void appendLong(final long n) {
        final int count = this.count;
        final long[] original = (long[])this.payload;
        long[] payload = original;
        // A full array doubles, with a minimum capacity of 1 so that an empty array can grow; e.g.
        // capacity 4 at count 4 becomes 8.
        if (count == original.length) {
            payload = Arrays.copyOf(original, Math.max(count * 2, 1));
            this.payload = payload;
        }
        payload[this.count++] = n;
    }
    
    public long readVarLong(final DataReader dataReader) {
        final ByteArrayBuffer byteArrayBuffer = (ByteArrayBuffer)this.payload;
        dataReader.readFully(byteArrayBuffer.data, 0, 1, false);
        long i = byteArrayBuffer.data[0] & 0xFF;
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and count is not
        // advanced.
        if (i == 0) {
            return Long.MIN_VALUE;
        }
        // The position of the first set bit gives the number of extra bytes.
        int n2 = 128;
        int count = 0;
        while ((i & n2) == 0x0) {
            n2 >>= 1;
            count++;
        }
        // Clearing the marker leaves the high value bits; e.g. first byte 0x41 has its marker at
        // 0x40, so one extra byte follows, and 0x01 plus an extra byte 0x23 yields 0x123.
        i &= ~n2;
        // The extra bytes land after the first byte; the 8-byte buffer made for kind 10 holds the
        // most this can ask for, which is seven extra bytes after first byte 0x01.
        dataReader.readFully(byteArrayBuffer.data, 1, count, false);
        int n3 = 0;
        while (n3 < count) {
            // Big-endian: each new byte is shifted in below the bits already read.
            i = (byteArrayBuffer.data[++n3] & 0xFF) + (i << 8);
        }
        // Count accumulates the bytes consumed across calls, including the marker byte.
        this.count = this.count + 1 + count;
        return i;
    }
    
    public void appendLongs(final long[] array) {
        final int n = this.count + array.length;
        final long[] payload = (long[])this.payload;
        // Capacity grows to the larger of double and the new total; e.g. capacity 4 at count 3
        // plus 10 values grows to max(8, 13) = 13.
        if (n > payload.length) {
            this.payload = Arrays.copyOf(payload, Math.max(payload.length * 2, n));
        }
        System.arraycopy(array, 0, this.payload, this.count, array.length);
        this.count = n;
    }
    
    public ThemedAlertDialog create() {
        // Count is passed as the theme, and a custom view takes the place of the title and icon;
        // otherwise they are set on the controller and on any views it already has.
        final ThemedAlertDialog mAlert = new ThemedAlertDialog(((i9)this.payload).a, this.count);
        final l9 mAlert2 = mAlert.mAlert;
        final View customView = ((i9)this.payload).e;
        if (customView != null) {
            mAlert2.w = customView;
        }
        else {
            final CharSequence title = ((i9)this.payload).d;
            if (title != null) {
                mAlert2.d = title;
                final TextView titleView = mAlert2.u;
                if (titleView != null) {
                    titleView.setText(title);
                }
                mAlert2.c.setTitle(title);
            }
            final Drawable icon = ((i9)this.payload).c;
            if (icon != null) {
                mAlert2.s = icon;
                final ImageView iconView = mAlert2.t;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    mAlert2.t.setImageDrawable(icon);
                }
            }
        }
        final CharSequence message = ((i9)this.payload).f;
        if (message != null) {
            mAlert2.e = message;
            final TextView messageView = mAlert2.v;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        final CharSequence positiveText = ((i9)this.payload).g;
        if (positiveText != null) {
            // The values -1 and -2 are the platform's positive and negative button slots.
            mAlert2.c(-1, positiveText, ((i9)this.payload).h);
        }
        final CharSequence negativeText = ((i9)this.payload).i;
        if (negativeText != null) {
            mAlert2.c(-2, negativeText, ((i9)this.payload).j);
        }
        // When l is set, a RecycleListView is inflated from A and l becomes the controller's
        // adapter x; the click listener is attached only when m is set, and single-choice mode (1)
        // only when o is set.
        if (((i9)this.payload).l != null) {
            final AlertController$RecycleListView alertController$RecycleListView = (AlertController$RecycleListView)((i9)this.payload).b.inflate(mAlert2.A, null);
            int n;
            if (((i9)this.payload).o) {
                n = mAlert2.B;
            }
            else {
                n = mAlert2.C;
            }
            Object adapter;
            if (((i9)this.payload).l != null) {
                adapter = ((i9)this.payload).l;
            }
            else {
                adapter = new DialogListAdapter(((i9)this.payload).a, n, android.R.id.text1, null);
            }
            mAlert2.x = (ListAdapter)adapter;
            mAlert2.y = ((i9)this.payload).p;
            if (((i9)this.payload).m != null) {
                alertController$RecycleListView.setOnItemClickListener(new ListItemClickListener((i9)this.payload, mAlert2));
            }
            if (((i9)this.payload).o) {
                alertController$RecycleListView.setChoiceMode(1);
            }
            mAlert2.f = alertController$RecycleListView;
        }
        final View view = ((i9)this.payload).n;
        if (view != null) {
            mAlert2.g = view;
            mAlert2.h = false;
        }
        // Every dialog built here can be cancelled, including by an outside touch, and starts with
        // no cancel or dismiss listener; a key listener is applied only when k is set.
        mAlert.setCancelable(true);
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.setOnCancelListener(null);
        mAlert.setOnDismissListener(null);
        if (((i9)this.payload).k != null) {
            mAlert.setOnKeyListener(((i9)this.payload).k);
        }
        return mAlert;
    }
    
    public ValueHolder setTitle(final int n) {
        ((i9)this.payload).d = ((i9)this.payload).a.getText(n);
        return this;
    }
    
    public ValueHolder setNegativeButton(final int id, final DialogInterface.OnClickListener mNegativeListener) {
        final i9 mAlertParams = (i9)this.payload;
        mAlertParams.i = mAlertParams.a.getText(id);
        ((i9)this.payload).j = mNegativeListener;
        return this;
    }
    
    public ValueHolder(final Source spec, final int count) {
        this.kind = 13;
        // The null check fails before any field is assigned, so a null Source never gets stored.
        Preconditions2.checkNotNull(spec);
        this.payload = spec;
        this.count = count;
    }
    
    public void clearLabel() {
        final LabelList list = (LabelList)this.payload;
        ((LabelItem)list.items.get(this.count)).label = "";
        list.refreshItem(this.count);
    }
    
    public ValueHolder setPositiveButton(final int id, final DialogInterface.OnClickListener mPositiveListener) {
        final i9 mAlertParams = (i9)this.payload;
        mAlertParams.g = mAlertParams.a.getText(id);
        ((i9)this.payload).h = mPositiveListener;
        return this;
    }
    
    public ValueHolder(final int n, final byte[] payload) {
        this.kind = 8;
        this.count = n;
        this.payload = payload;
    }
    
    public ThemedAlertDialog show() {
        // Each call builds a new dialog from the current parameters and shows it.
        final ThemedAlertDialog alertDialog = this.create();
        alertDialog.show();
        return alertDialog;
    }
    
    // The marker parameter only selects this overload.
    public ValueHolder(final int kind, final byte marker) {
        this.kind = kind;
        // Kind 7 starts with count 255 and no payload, kind 10 gets the 8-byte buffer that
        // readVarLong needs, kind 12 keeps the defaults, and any other kind holds a one-element
        // null list with count 1.
        switch (kind) {
            case 7:
                this.count = 255;
                this.payload = null;
                return;
            case 10:
                this.payload = new ByteArrayBuffer(8);
                return;
            case 12:
                return;
            default:
                this.count = 1;
                this.payload = Collections.singletonList(null);
                return;
        }
    }
    
    public ValueHolder(final int n) {
        this.kind = 5;
        // Kind 5 starts with count 0; a capacity of 0 still works because appendLong grows to 1.
        this.payload = new long[n];
    }
    
    public ValueHolder(final int n, final int kind, final Object payload) {
        this.kind = kind;
        this.count = n;
        this.payload = payload;
    }
    
    public ValueHolder(final int[] array, final int mBrandsUnion) {
        this.kind = 11;
        this.count = mBrandsUnion;
        BrandList empty;
        // The input is copied, so later changes by the caller do not show up here; null and empty
        // arrays share BrandList.EMPTY.
        if (array != null && array.length != 0) {
            final int[] copy = Arrays.copyOf(array, array.length);
            empty = new BrandList(copy, copy.length);
        }
        else {
            empty = BrandList.EMPTY;
        }
        this.payload = empty;
    }
    
    public ValueHolder(final Context context) {
        // The theme is resolved here with 0, and the two-argument constructor resolves that result
        // again.
        this(context, ThemedAlertDialog.resolveDialogTheme(context, 0));
    }
    
    public ValueHolder(final Context context, final int n) {
        // The params wrap the context in the resolved theme, while count keeps the n as given,
        // which create later passes to ThemedAlertDialog.
        this.payload = new i9(new ContextThemeWrapper(context, ThemedAlertDialog.resolveDialogTheme(context, n)));
        this.count = n;
        this.kind = 1;
    }
    
    public ValueHolder(final int kind, ArrayList list) {
        this.kind = kind;
        // Both branches leave count at 0 (kind 9 through the field default), so the list is used
        // from its start.
        switch (kind) {
            default:
                this.count = 0;
                this.payload = list;
                break;
            case 9:
                this.payload = list;
                break;
        }
    }
}
