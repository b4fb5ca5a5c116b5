/*
 * Immutable screen state for the verse-of-the-day view. It holds the current and previous verse,
 * the background list and chosen background URL, loading and like flags, and an optional message.
 * The default constructors and copy$default take an int mask in which a set bit selects the
 * default or current value instead of the argument. equals compares every field. hashCode and
 * toString cover every field and also fold in a constant false fromCache.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VerseHomeUiState {

    public final VerseData today;

    public final VerseData previous;

    /**
     * hashCode calls hashCode on this list without a null check, so it must never be null.
     */
    public final List<VerseBackground> backgrounds;

    public final String backgroundUrl;

    public final boolean isLoading;

    public final boolean isLoadingPrevious;

    public final boolean isLikePending;

    public final boolean isLiked;

    public final boolean isPreviousLikePending;

    public final boolean isPreviousLiked;

    /**
     * Null means no message is shown; the four-argument constructor puts the no-connection text
     * here unless mask bit 2048 is set.
     */
    public final String message;

    /** The state before the first load: loading, nothing to show yet. */
    public VerseHomeUiState() {
        this(null, null, CollectionsKt.emptyList(), null, true, false, false, false, false, false, null);
    }

    /**
     * Mask bits work as follows: 1 nulls today; 16 forces isLoading true; a clear 32 sets
     * isLoadingPrevious true; 128 forces isLiked false; a clear 2048 sets the message. For
     * example, i = 2080 with isLoading false and isLiked true gives today as passed, isLoading
     * false, isLoadingPrevious false, isLiked true and a null message.
     */
    public VerseHomeUiState(VerseData verseData, boolean isLoading, boolean isLiked, int i) {
        this((i & 1) != 0 ? null : verseData, (VerseData)null, CollectionsKt.emptyList(), (String)null, (i & 16) != 0 ? true : isLoading, (i & 32) == 0, false, (i & 128) != 0 ? false : isLiked, false, false, (i & 2048) == 0 ? "Sin conexi\u00f3n o contenido no disponible. Int\u00e9ntalo de nuevo." : null);
    }

    /**
     * A set bit keeps the state's current value and a clear bit takes the argument.
     * isLoadingPrevious and isLiked have no parameters, so a clear bit 32 makes isLoadingPrevious
     * false and a clear bit 128 makes isLiked true. With i = 128, s.isLiked is kept; with i = 0,
     * isLiked becomes true. isLoading and message are always carried over unchanged.
     */
    public static VerseHomeUiState copy$default(VerseHomeUiState state, VerseData today, VerseData previous, List<VerseBackground> backgrounds, String backgroundUrl, boolean isLikePending, boolean isPreviousLikePending, boolean isPreviousLiked, int i) {
        VerseData newToday = (i & 1) != 0 ? state.today : today;
        VerseData newPrevious = (i & 2) != 0 ? state.previous : previous;
        List<VerseBackground> newBackgrounds = (i & 4) != 0 ? state.backgrounds : backgrounds;
        String newBackgroundUrl = (i & 8) != 0 ? state.backgroundUrl : backgroundUrl;
        boolean newIsLoading = state.isLoading;
        boolean newIsLoadingPrevious = (i & 32) != 0 ? state.isLoadingPrevious : false;
        boolean newIsLikePending = (i & 64) != 0 ? state.isLikePending : isLikePending;
        boolean newIsLiked = (i & 128) != 0 ? state.isLiked : true;
        boolean newIsPreviousLikePending = (i & 256) != 0 ? state.isPreviousLikePending : isPreviousLikePending;
        boolean newIsPreviousLiked = (i & 512) != 0 ? state.isPreviousLiked : isPreviousLiked;
        String newMessage = state.message;
        return new VerseHomeUiState(newToday, newPrevious, newBackgrounds, newBackgroundUrl, newIsLoading, newIsLoadingPrevious, newIsLikePending, newIsLiked, newIsPreviousLikePending, newIsPreviousLiked, newMessage);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerseHomeUiState)) {
            return false;
        }
        VerseHomeUiState verseHomeUiState = (VerseHomeUiState) obj;
        // Intrinsics.areEqual accepts null on either side, so the nullable verses, URL and message
        // compare safely; the booleans compare directly.
        return Intrinsics.areEqual(this.today, verseHomeUiState.today) && Intrinsics.areEqual(this.previous, verseHomeUiState.previous) && Intrinsics.areEqual(this.backgrounds, verseHomeUiState.backgrounds) && Intrinsics.areEqual(this.backgroundUrl, verseHomeUiState.backgroundUrl) && this.isLoading == verseHomeUiState.isLoading && this.isLoadingPrevious == verseHomeUiState.isLoadingPrevious && this.isLikePending == verseHomeUiState.isLikePending && this.isLiked == verseHomeUiState.isLiked && this.isPreviousLikePending == verseHomeUiState.isPreviousLikePending && this.isPreviousLiked == verseHomeUiState.isPreviousLiked && Intrinsics.areEqual(this.message, verseHomeUiState.message);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.today == null ? 0 : this.today.hashCode();
        int hashCode2 = this.previous == null ? 0 : this.previous.hashCode();
        int hashCode3 = this.backgrounds.hashCode();
        int hashCode4 = this.backgroundUrl == null ? 0 : this.backgroundUrl.hashCode();
        // Fields are folded in declaration order as result = 31 * (result + next), with null
        // references counting as 0.
        int result = ((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31;
        result = (Boolean.hashCode(this.isLoading) + result) * 31;
        result = (Boolean.hashCode(this.isLoadingPrevious) + result) * 31;
        result = (Boolean.hashCode(this.isLikePending) + result) * 31;
        result = (Boolean.hashCode(this.isLiked) + result) * 31;
        result = (Boolean.hashCode(this.isPreviousLikePending) + result) * 31;
        result = (Boolean.hashCode(this.isPreviousLiked) + result) * 31;
        // fromCache is always false
        result = (Boolean.hashCode(false) + result) * 31;
        return result + (this.message != null ? this.message.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The label printed is VersiculoHoyUiState rather than this class's name.
        StringBuilder sb = new StringBuilder("VersiculoHoyUiState(today=");
        sb.append(this.today);
        sb.append(", previous=");
        sb.append(this.previous);
        sb.append(", backgrounds=");
        sb.append(this.backgrounds);
        sb.append(", backgroundUrl=");
        sb.append(this.backgroundUrl);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", isLoadingPrevious=");
        sb.append(this.isLoadingPrevious);
        sb.append(", isLikePending=");
        sb.append(this.isLikePending);
        sb.append(", isLiked=");
        sb.append(this.isLiked);
        sb.append(", isPreviousLikePending=");
        sb.append(this.isPreviousLikePending);
        sb.append(", isPreviousLiked=");
        sb.append(this.isPreviousLiked);
        sb.append(", fromCache=");
        sb.append(false);
        sb.append(", message=");
        return sb.append(this.message).append(")").toString();
    }

    /**
     * Stores every argument as given, with no null checks and no copy of the list.
     */
    public VerseHomeUiState(VerseData today, VerseData previous, List<VerseBackground> backgrounds, String backgroundUrl, boolean isLoading, boolean isLoadingPrevious, boolean isLikePending, boolean isLiked, boolean isPreviousLikePending, boolean isPreviousLiked, String message) {
        this.today = today;
        this.previous = previous;
        this.backgrounds = backgrounds;
        this.backgroundUrl = backgroundUrl;
        this.isLoading = isLoading;
        this.isLoadingPrevious = isLoadingPrevious;
        this.isLikePending = isLikePending;
        this.isLiked = isLiked;
        this.isPreviousLikePending = isPreviousLikePending;
        this.isPreviousLiked = isPreviousLiked;
        this.message = message;
    }
}
