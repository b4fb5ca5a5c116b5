package unnamed

/** The data-class copy of VerseHomeUiState (a Java class) for its Kotlin callers: named arguments, the rest kept. */
fun VerseHomeUiState.copy(
    today: VerseData? = this.today,
    previous: VerseData? = this.previous,
    backgrounds: List<VerseBackground> = this.backgrounds,
    backgroundUrl: String? = this.backgroundUrl,
    isLoading: Boolean = this.isLoading,
    isLoadingPrevious: Boolean = this.isLoadingPrevious,
    isLikePending: Boolean = this.isLikePending,
    isLiked: Boolean = this.isLiked,
    isPreviousLikePending: Boolean = this.isPreviousLikePending,
    isPreviousLiked: Boolean = this.isPreviousLiked,
    message: String? = this.message,
) = VerseHomeUiState(
    today, previous, backgrounds, backgroundUrl, isLoading, isLoadingPrevious,
    isLikePending, isLiked, isPreviousLikePending, isPreviousLiked, message,
)
