package unnamed

/** One verse of the verse API (today's or yesterday's) with its view and like counts. */
data class VerseData(
    val id: Int,
    val reference: String,
    val text: String,
    val version: String,
    val viewCount: Int,
    val likeCount: Int,
)
