/*
 * Acts as a function object whose kind picks one of three actions on the bound receiver. Kind 0
 * lists a SessionRegistry's sessions while holding its lock, kind 1 hands a Throwable to an
 * ErrorReporter, and any other kind renders a VerseHomeUiState into a VersiculoHoyActivity's
 * views. Each branch that returns gives back the shared l33.a instance. In the render branch every
 * cached view field is checked before use, and if it is unset, il2.D is called with the field's
 * name and then throw null raises a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.privovan.versiculohoy.VersiculoHoyActivity;
import com.google.android.material.button.MaterialButton;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class ViewStateHandler extends FunctionReferenceBase implements jw0
{
    public final int kind;
    
    /**
     * All arguments except kind go to FunctionReferenceBase; kind is fixed for the object's life
     * and picks the branch in invoke.
     */
    public ViewStateHandler(final int n, final Object o, final Class clazz, final String s, final String s2, final int n2, final int kind) {
        super(n, o, clazz, s, s2, n2);
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final l33 instance = l33.a;
        final Object receiver = this.receiver;
        switch (kind) {
            case 0: {
                ((Set)o).getClass();
                final SessionRegistry sessionRegistry = (SessionRegistry)receiver;
                final ReentrantLock lock = sessionRegistry.lock;
                // The list is built while the lock is held, and the finally block releases it even
                // if building throws, so the registry lock cannot leak.
                lock.lock();
                List value;
                try {
                    value = qw.a0((Iterable)sessionRegistry.sessions.values());
                }
                finally {
                    lock.unlock();
                }
                final Iterator iterator = value.iterator();
                if (iterator.hasNext()) {
                    ((Session)iterator.next()).getClass();
                    throw null;
                }
                return instance;
            }
            case 1: {
                ((ErrorReporter)receiver).report((Throwable)o);
                return instance;
            }
            default: {
                final VerseHomeUiState state = (VerseHomeUiState)o;
                // Calling getClass forces a NullPointerException for a null state before any view
                // is touched.
                state.getClass();
                final VersiculoHoyActivity versiculoHoyActivity = (VersiculoHoyActivity)receiver;
                final int tag = VersiculoHoyActivity.TAG;
                versiculoHoyActivity.getClass();
                final VerseData today = state.today;
                final String message = state.message;
                final View loadingView = versiculoHoyActivity.loadingView;
                // Without today's verse, the loading view follows isLoading, the content is
                // hidden, and the error view appears only when message is non-null.
                if (today == null) {
                    if (loadingView == null) {
                        il2.D("loadingView");
                        throw null;
                    }
                    int visibility;
                    if (state.isLoading) {
                        visibility = View.VISIBLE;
                    }
                    else {
                        visibility = View.GONE;
                    }
                    loadingView.setVisibility(visibility);
                    final View contentScroll = versiculoHoyActivity.contentScroll;
                    if (contentScroll == null) {
                        il2.D("contentScroll");
                        throw null;
                    }
                    contentScroll.setVisibility(View.GONE);
                    final View errorView = versiculoHoyActivity.errorView;
                    if (errorView == null) {
                        il2.D("errorView");
                        throw null;
                    }
                    int visibility2;
                    if (message == null) {
                        visibility2 = View.GONE;
                    }
                    else {
                        visibility2 = View.VISIBLE;
                    }
                    errorView.setVisibility(visibility2);
                    final TextView errorMessage = versiculoHoyActivity.errorMessage;
                    if (errorMessage == null) {
                        il2.D("errorMessage");
                        throw null;
                    }
                    // A null message falls back to the versiculo_hoy_error string, so the text
                    // view never gets null even though the error view is hidden in that case.
                    String string = message;
                    if (message == null) {
                        string = versiculoHoyActivity.getString(R.string.versiculo_hoy_error);
                        string.getClass();
                    }
                    errorMessage.setText(string);
                }
                else {
                    // With today's verse present, the loading and error views are hidden, the
                    // content is shown, and the badge, reference, text, version, view count and
                    // like button are filled in from today.
                    if (loadingView == null) {
                        il2.D("loadingView");
                        throw null;
                    }
                    loadingView.setVisibility(View.GONE);
                    final View errorView2 = versiculoHoyActivity.errorView;
                    if (errorView2 == null) {
                        il2.D("errorView");
                        throw null;
                    }
                    errorView2.setVisibility(View.GONE);
                    final View contentScroll2 = versiculoHoyActivity.contentScroll;
                    if (contentScroll2 == null) {
                        il2.D("contentScroll");
                        throw null;
                    }
                    contentScroll2.setVisibility(View.VISIBLE);
                    final TextView todayBadge = versiculoHoyActivity.todayBadge;
                    if (todayBadge == null) {
                        il2.D("todayBadge");
                        throw null;
                    }
                    todayBadge.setText(versiculoHoyActivity.getString(R.string.versiculo_hoy_today_label));
                    final TextView todayReference = versiculoHoyActivity.todayReference;
                    if (todayReference == null) {
                        il2.D("todayReference");
                        throw null;
                    }
                    todayReference.setText(today.reference);
                    final TextView todayText = versiculoHoyActivity.todayText;
                    if (todayText == null) {
                        il2.D("todayText");
                        throw null;
                    }
                    todayText.setText(today.text);
                    final TextView todayVersion = versiculoHoyActivity.todayVersion;
                    if (todayVersion == null) {
                        il2.D("todayVersion");
                        throw null;
                    }
                    // Version and view count are formatted through string resources with one
                    // argument each; e.g. views 42 is passed as the Integer 42.
                    todayVersion.setText(versiculoHoyActivity.getString(R.string.versiculo_hoy_version, new Object[] { today.version }));
                    final TextView todayViewsCount = versiculoHoyActivity.todayViewsCount;
                    if (todayViewsCount == null) {
                        il2.D("todayViewsCount");
                        throw null;
                    }
                    todayViewsCount.setText(versiculoHoyActivity.getString(R.string.versiculo_hoy_count_value, new Object[] { Integer.valueOf(today.views) }));
                    final MaterialButton todayLike = versiculoHoyActivity.todayLike;
                    if (todayLike == null) {
                        il2.D("todayLike");
                        throw null;
                    }
                    // The like button is disabled while isLikePending is true, and setLikeLabel
                    // then reflects the liked flag.
                    todayLike.setEnabled(!state.isLikePending);
                    // The field is read and null-checked again before setLikeLabel, on the same
                    // pattern as the other fields.
                    final MaterialButton todayLike2 = versiculoHoyActivity.todayLike;
                    if (todayLike2 == null) {
                        il2.D("todayLike");
                        throw null;
                    }
                    versiculoHoyActivity.setLikeLabel(todayLike2, today.liked);
                    final VerseData previous = state.previous;
                    // The previous-loading indicator follows isLoadingPrevious whether or not a
                    // previous verse exists.
                    final View previousLoading = versiculoHoyActivity.previousLoading;
                    if (previousLoading == null) {
                        il2.D("previousLoading");
                        throw null;
                    }
                    int visibility3;
                    if (state.isLoadingPrevious) {
                        visibility3 = View.VISIBLE;
                    }
                    else {
                        visibility3 = View.GONE;
                    }
                    previousLoading.setVisibility(visibility3);
                    // The previous card is looked up by id on each render and hidden whenever
                    // previous is null.
                    final View viewById = versiculoHoyActivity.findViewById(R.id.versiculoHoyPreviousCard);
                    int visibility4;
                    if (previous == null) {
                        visibility4 = View.GONE;
                    }
                    else {
                        visibility4 = View.VISIBLE;
                    }
                    viewById.setVisibility(visibility4);
                    // The previous verse's fields mirror today's, but its like button is enabled
                    // from isPreviousLikePending instead.
                    if (previous != null) {
                        final TextView previousBadge = versiculoHoyActivity.previousBadge;
                        if (previousBadge == null) {
                            il2.D("previousBadge");
                            throw null;
                        }
                        previousBadge.setText(versiculoHoyActivity.getString(R.string.versiculo_hoy_previous_label));
                        final TextView previousReference = versiculoHoyActivity.previousReference;
                        if (previousReference == null) {
                            il2.D("previousReference");
                            throw null;
                        }
                        previousReference.setText(previous.reference);
                        final TextView previousText = versiculoHoyActivity.previousText;
                        if (previousText == null) {
                            il2.D("previousText");
                            throw null;
                        }
                        previousText.setText(previous.text);
                        final TextView previousVersion = versiculoHoyActivity.previousVersion;
                        if (previousVersion == null) {
                            il2.D("previousVersion");
                            throw null;
                        }
                        previousVersion.setText(versiculoHoyActivity.getString(R.string.versiculo_hoy_version, new Object[] { previous.version }));
                        final TextView previousViewsCount = versiculoHoyActivity.previousViewsCount;
                        if (previousViewsCount == null) {
                            il2.D("previousViewsCount");
                            throw null;
                        }
                        previousViewsCount.setText(versiculoHoyActivity.getString(R.string.versiculo_hoy_count_value, new Object[] { Integer.valueOf(previous.views) }));
                        final MaterialButton previousLike = versiculoHoyActivity.previousLike;
                        if (previousLike == null) {
                            il2.D("previousLike");
                            throw null;
                        }
                        previousLike.setEnabled(!state.isPreviousLikePending);
                        final MaterialButton previousLike2 = versiculoHoyActivity.previousLike;
                        if (previousLike2 == null) {
                            il2.D("previousLike");
                            throw null;
                        }
                        versiculoHoyActivity.setLikeLabel(previousLike2, previous.liked);
                    }
                    // applyTextStyle runs only when today's verse exists, after all the texts
                    // above are set.
                    versiculoHoyActivity.applyTextStyle();
                    final String backgroundUrl = state.backgroundUrl;
                    // A load starts only for a non-null URL for which wr2.M returns false and
                    // which differs from shownBackgroundUrl; recording the URL first means a
                    // repeated state with the same URL launches no second load.
                    if (backgroundUrl != null && !wr2.M(backgroundUrl) && !backgroundUrl.equals(versiculoHoyActivity.shownBackgroundUrl)) {
                        versiculoHoyActivity.shownBackgroundUrl = backgroundUrl;
                        // The SharedTextLoader is handed to sq3.m together with the activity's
                        // scope, the activity and the URL.
                        sq3.m(versiculoHoyActivity.scope, null, null, new SharedTextLoader(versiculoHoyActivity, backgroundUrl, null, 1), 3);
                    }
                }
                return instance;
            }
        }
    }
}
