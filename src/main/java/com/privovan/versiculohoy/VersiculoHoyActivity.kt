/*
 * Shows a verse for today and the one before it over a downloaded background, and shares either
 * one as a rendered JPEG. onCreate binds the views, installs the inset listeners and click
 * handlers, and then observes the view model; each state goes through render, which switches the
 * loading, error and content views, applies the stored font and size, and loads a changed
 * background on the IO dispatcher. shareVerse reads the same preferences and the current
 * background key, builds the image with createShareImage on the activity scope, and passes it to a
 * chooser through a FileProvider URI. The scope, the banner and the last created dialog are all
 * released in onDestroy.
 */
package com.privovan.versiculohoy

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import biblia.cristiana.audio.R
import com.privovan.MainActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdaptiveBanner
import unnamed.AppActivity
import unnamed.DialogDismissListener
import unnamed.DialogShowListener
import unnamed.NavigationBackdropInsetsListener
import unnamed.SystemBarsInsetsListener
import unnamed.VerseData
import unnamed.VerseRepository
import unnamed.VerseViewModel
import unnamed.VerseHomeUiState
import unnamed.VersiculoOptionsClickListener
import java.io.File
import java.io.FileOutputStream

class VersiculoHoyActivity : AppActivity() {

    /**
     * Created lazily, on the first getPreferences call, so it is not built while the activity is
     * still being constructed.
     */
    private val defaultPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    /**
     * SupervisorJob keeps one failed background load or share from cancelling the others.
     * Main.immediate runs view updates at once when the caller is already on the main thread. The
     * scope is cancelled in onDestroy, so pending work cannot touch views that are gone.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    lateinit var repository: VerseRepository
    lateinit var viewModel: VerseViewModel
    /**
     * The URL that render last started loading. A finished load is applied only if it still
     * matches this value.
     */
    var shownBackgroundUrl: String? = null
    /**
     * Set by createDialog and dismissed in onDestroy, so it refers only to the most recently
     * created dialog.
     */
    var dialog: Dialog? = null

    var adBanner: AdaptiveBanner? = null
    lateinit var backgroundView: ImageView
    lateinit var contentScroll: View
    lateinit var loadingView: View
    lateinit var errorView: View
    lateinit var previousLoading: ProgressBar
    lateinit var todayReference: TextView
    lateinit var todayText: TextView
    lateinit var todayVersion: TextView
    lateinit var todayViewsCount: TextView
    lateinit var todayLike: MaterialButton
    lateinit var previousReference: TextView
    lateinit var previousText: TextView
    lateinit var previousVersion: TextView
    lateinit var previousViewsCount: TextView
    lateinit var previousLike: MaterialButton
    lateinit var errorMessage: TextView
    lateinit var todayBadge: TextView
    lateinit var previousBadge: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the inset listeners installed below must supply
        // the padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.versiculohoy_activity)

        backgroundView = findViewById(R.id.versiculoHoyBackground)
        contentScroll = findViewById(R.id.versiculoHoyContent)
        loadingView = findViewById(R.id.versiculoHoyLoading)
        errorView = findViewById(R.id.versiculoHoyError)
        previousLoading = findViewById(R.id.versiculoHoyPreviousLoading)
        todayReference = findViewById(R.id.versiculoHoyTodayReference)
        todayText = findViewById(R.id.versiculoHoyTodayText)
        todayVersion = findViewById(R.id.versiculoHoyTodayVersion)
        todayViewsCount = findViewById(R.id.versiculoHoyTodayViewsCount)
        todayLike = findViewById(R.id.versiculoHoyLike)
        previousReference = findViewById(R.id.versiculoHoyPreviousReference)
        previousText = findViewById(R.id.versiculoHoyPreviousText)
        previousVersion = findViewById(R.id.versiculoHoyPreviousVersion)
        previousViewsCount = findViewById(R.id.versiculoHoyPreviousViewsCount)
        previousLike = findViewById(R.id.versiculoHoyPreviousLike)
        errorMessage = findViewById(R.id.versiculoHoyErrorMessage)
        todayBadge = findViewById(R.id.versiculoHoyTodayBadge)
        previousBadge = findViewById(R.id.versiculoHoyPreviousBadge)

        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Light icons are requested because the bars sit over a dark image.
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false

        applyInsetPadding(findViewById(R.id.versiculoHoyToolbar), leftRight = true, bottom = false)
        applyInsetPadding(contentScroll, leftRight = false, bottom = true)
        applyAdInsetPadding(findViewById(R.id.versiculoHoyAdContainer))
        applyNavigationBackdropInset(findViewById(R.id.versiculoHoyNavigationBackdrop))
        // Asks for a fresh inset pass now that the listeners are attached, so they run even if
        // insets were dispatched before they existed.
        findViewById<View>(R.id.versiculoHoyRoot).requestApplyInsets()

        findViewById<MaterialToolbar>(R.id.versiculoHoyToolbar).apply {
            setNavigationOnClickListener(VersiculoOptionsClickListener(this@VersiculoHoyActivity, 0))
            navigationIcon = null
        }
        todayLike.setOnClickListener(VersiculoOptionsClickListener(this, 1))
        previousLike.setOnClickListener(VersiculoOptionsClickListener(this, 2))
        findViewById<MaterialButton>(R.id.versiculoHoyBack).setOnClickListener(VersiculoOptionsClickListener(this, 3))
        findViewById<MaterialButton>(R.id.versiculoHoyBackgroundButton).setOnClickListener(VersiculoOptionsClickListener(this, 4))
        findViewById<MaterialButton>(R.id.versiculoHoyTypographyButton).setOnClickListener(VersiculoOptionsClickListener(this, 5))
        findViewById<MaterialButton>(R.id.versiculoHoyShareButton).setOnClickListener(VersiculoOptionsClickListener(this, 6))
        findViewById<MaterialButton>(R.id.versiculoHoyContentShare).setOnClickListener(VersiculoOptionsClickListener(this, 7))
        findViewById<MaterialButton>(R.id.versiculoHoyPreviousShare).setOnClickListener(VersiculoOptionsClickListener(this, 8))
        findViewById<MaterialButton>(R.id.versiculoHoyRetry).setOnClickListener(VersiculoOptionsClickListener(this, 9))

        // Back always goes through navigateToMain instead of simply finishing this activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = navigateToMain()
        })

        repository = VerseRepository(this)
        adBanner = AdaptiveBanner(this, R.id.versiculoHoyAdContainer, findViewById(R.id.versiculoHoyContent)).apply {
            attachBanner()
        }
        // The observer is tied to this activity's lifecycle. loadMoreBackgrounds runs on every
        // onCreate, including recreation.
        viewModel = ViewModelProvider(this)[VerseViewModel::class.java]
        viewModel.stateFlow.observe(this) { render(it) }
        viewModel.loadMoreBackgrounds()
    }

    override fun onResume() {
        super.onResume()
        adBanner?.maybeScheduleRefresh()
    }

    override fun onDestroy() {
        // The dialog and the banner are released, and coroutines cancelled, before the activity is
        // torn down by super.
        dialog?.dismiss()
        adBanner?.destroy()
        scope.cancel()
        super.onDestroy()
    }

    private fun render(state: VerseHomeUiState) {
        // The spinner shows only while nothing can be displayed. With isLoading true and today
        // already present, it stays hidden and the old content remains.
        loadingView.isVisible = state.isLoading && state.today == null && state.message.isNullOrBlank()
        errorMessage.text = state.message
        // A message is shown as an error only when there is no verse for today. A message that
        // arrives with a verse is stored in errorMessage but stays hidden.
        errorView.isVisible = !state.message.isNullOrBlank() && state.today == null

        val today = state.today
        contentScroll.isVisible = today != null
        todayBadge.isVisible = today != null
        todayReference.isVisible = today != null
        todayText.isVisible = today != null
        // The version line is hidden when it is missing or blank, while the other fields depend
        // only on the verse being present.
        todayVersion.isVisible = today?.version?.isNotBlank() == true
        todayViewsCount.isVisible = today != null
        todayLike.isVisible = today != null
        todayReference.text = today?.reference.orEmpty()
        todayText.text = today?.text.orEmpty()
        todayVersion.text = today?.version.orEmpty()
        // With no verse, the count is formatted as 0 and the like label as 0, though both views
        // are hidden.
        todayViewsCount.text = getString(R.string.versiculo_hoy_count_value, today?.viewCount ?: 0)
        setLikeLabel(todayLike, today?.likeCount ?: 0)

        val yesterday = state.previous
        findViewById<View>(R.id.versiculoHoyPreviousCard).isVisible = yesterday != null
        previousBadge.isVisible = yesterday != null
        previousLoading.isVisible = state.isLoadingPrevious
        previousReference.isVisible = yesterday != null
        previousText.isVisible = yesterday != null
        previousVersion.isVisible = yesterday?.version?.isNotBlank() == true
        previousViewsCount.isVisible = yesterday != null
        previousLike.isVisible = yesterday != null
        previousReference.text = yesterday?.reference.orEmpty()
        previousText.text = yesterday?.text.orEmpty()
        previousVersion.text = yesterday?.version.orEmpty()
        previousViewsCount.text = getString(R.string.versiculo_hoy_count_value, yesterday?.viewCount ?: 0)
        setLikeLabel(previousLike, yesterday?.likeCount ?: 0)

        // Showing today's verse registers a view (once per verse for this view model).
        today?.let { viewModel.markVerseSeen(it) }

        // Reapplied on every state, so a font or size change stored in preferences appears on the
        // next render.
        applyTextStyle()

        // A new background is loaded off the main thread; a later choice wins over a slower earlier load.
        val backgroundUrl = state.backgroundUrl
        // A null or blank URL keeps the current image, and an unchanged URL is not loaded again.
        if (!backgroundUrl.isNullOrBlank() && backgroundUrl != shownBackgroundUrl) {
            shownBackgroundUrl = backgroundUrl
            scope.launch {
                val bitmap = withContext(Dispatchers.IO) { repository.loadBackgroundBitmap(backgroundUrl) }
                if (shownBackgroundUrl == backgroundUrl) {
                    backgroundView.setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * The new dialog is stored in the dialog field so onDestroy can dismiss it. The transparent
     * window background lets the layout's own shape show, and 0.55 dims what lies behind it.
     */
    fun createDialog(layoutID: Int): Dialog {
        return Dialog(this).apply {
            dialog = this
            setContentView(layoutID)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.attributes?.dimAmount = 0.55f
            setOnShowListener(DialogShowListener(this@VersiculoHoyActivity, this))
            setOnDismissListener(DialogDismissListener(this@VersiculoHoyActivity, this))
        }
    }

    fun shareVerse(verse: VerseData?, yesterday: Boolean) {
        // A null verse does nothing.
        val currentVerse = verse ?: return
        val backgroundKey = viewModel.stateFlow.value?.backgroundUrl
        val font = getPreferences().getString("font", "serif")
        // Uses the same keys, defaults and clamp as applyTextStyle, so the image matches the
        // screen; for example, a stored size of 40 becomes 34.
        val textSize = getPreferences().getInt("text_size", 26).coerceIn(22, 34)
        scope.launch {
            val image = createShareImage(currentVerse, yesterday, backgroundKey, font, textSize) ?: return@launch
            // The authority must match a FileProvider declared for this package, and the read
            // grant lets the receiving app open the cached file.
            val uri = FileProvider.getUriForFile(this@VersiculoHoyActivity, "$packageName.fileprovider", image)
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/jpeg"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, null))
        }
    }

    // Renders the verse as a 1080x1440 JPEG in the cache folder; returns null when it could not be saved.
    suspend fun createShareImage(
        verse: VerseData,
        yesterday: Boolean,
        backgroundKey: String?,
        font: String?,
        textSize: Int
    ): File? {
        val width = 1080
        val height = 1440
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val background: Bitmap? = if (backgroundKey == null) {
            null
        } else {
            // Outside the background load on IO, drawing and file writing run on the caller's
            // dispatcher, which is the main thread when called from shareVerse.
            val repo = repository
            withContext(Dispatchers.IO) { repo.loadBackgroundBitmap(backgroundKey) }
        }

        if (background != null) {
            val sourceWidth = background.width
            val sourceHeight = background.height
            // The target ratio is 1080/1440 = 0.75.
            val targetRatio = width.toFloat() / height
            // Center-crop the background to the target aspect ratio
            val source = if (sourceWidth.toFloat() / sourceHeight.toFloat() > targetRatio) {
                // Example for a wider source of 1920x1080 (ratio 1.78): cropWidth = 810, left =
                // 555, giving Rect(555, 0, 1365, 1080).
                val cropWidth = (sourceHeight.toFloat() * targetRatio).toInt()
                val left = (sourceWidth - cropWidth) / 2
                Rect(left, 0, cropWidth + left, sourceHeight)
            } else {
                // Example for a taller source of 1000x2000 (ratio 0.5): cropHeight = 1333, top =
                // 333, giving Rect(0, 333, 1000, 1666).
                val cropHeight = (sourceWidth.toFloat() / targetRatio).toInt()
                val top = (sourceHeight - cropHeight) / 2
                Rect(0, top, sourceWidth, cropHeight + top)
            }
            canvas.drawBitmap(background, source, Rect(0, 0, width, height), null)
        } else {
            // The gradient is used when there is no key or when the load returned null.
            val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            gradientPaint.shader = LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                Color.rgb(8, 59, 92), Color.rgb(49, 7, 70),
                Shader.TileMode.CLAMP
            )
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gradientPaint)
        }
        // A translucent black layer is drawn over either background, so the white and gold text
        // stays readable.
        canvas.drawColor(Color.argb(145, 0, 0, 0))

        val imageWidth = width.toFloat()
        val centerX = imageWidth / 2f

        val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        titlePaint.color = Color.rgb(255, 194, 45)
        titlePaint.textSize = 46f
        titlePaint.textAlign = Paint.Align.CENTER
        titlePaint.typeface = Typeface.create("sans-serif", Typeface.BOLD)
        canvas.drawText(
            getString(if (yesterday) R.string.versiculo_hoy_share_image_yesterday else R.string.versiculo_hoy_share_image_today),
            centerX,
            150f,
            titlePaint
        )

        var quoted = verse.text.trim()
        // Quotes are added unless the text both starts and ends with one. Text quoted only at the
        // start still gets a quote added at each end.
        if (!quoted.startsWith("\"") || !quoted.endsWith("\"")) {
            quoted = "\"" + quoted + "\""
        }
        val typeface = typefaceFor(font)
        // Scales the sp preference to pixels: 26 gives 49.4, 22 gives 41.8, which is raised to 42,
        // and 34 gives 64.6, which is capped at 64. The first wrap uses 907.2 px of width.
        var fontSize = (textSize * 1.9f).coerceIn(42f, 64f)
        var lines = wrapText(quoted, fontSize, 0.84f * imageWidth, typeface)
        var lineSpacing = 1.24f
        // Shrink the text until it fits above the reference area
        while ((lines.size - 1) * fontSize * lineSpacing + 290f > 1000f && fontSize > 34f) {
            // Example at 49.4: 10 lines need 9*49.4*1.24 + 290 ≈ 841 and fit, while 15 lines need
            // about 1148 and shrink. The check comes before the decrement, so the size can end at
            // 33.4, and the loop stops there even if the text still does not fit. Re-wrapping uses
            // the wider 950.4 px.
            fontSize -= 2f
            if (fontSize < 48f) {
                lineSpacing = 1.18f
            }
            lines = wrapText(quoted, fontSize, 0.88f * imageWidth, typeface)
        }

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.WHITE
        textPaint.textSize = fontSize
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = typeface
        // 290 is the baseline of the first line. Each later line moves down by fontSize *
        // lineSpacing.
        var lineY = 290f
        for (line in lines) {
            canvas.drawText(line, centerX, lineY, textPaint)
            lineY += fontSize * lineSpacing
        }

        val referencePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        referencePaint.color = Color.rgb(255, 194, 45)
        referencePaint.textSize = 42f
        referencePaint.textAlign = Paint.Align.CENTER
        referencePaint.typeface = Typeface.create("sans-serif", Typeface.BOLD)
        // The reference sits 35 px below the last line's advance, but never lower than 1080, which
        // keeps it above the version line and the icon.
        var referenceY = lineY + 35f
        if (referenceY > 1080f) {
            referenceY = 1080f
        }
        canvas.drawText(verse.reference, centerX, referenceY, referencePaint)

        val versionPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        versionPaint.color = Color.WHITE
        versionPaint.alpha = 205
        versionPaint.textSize = 30f
        versionPaint.textAlign = Paint.Align.CENTER
        versionPaint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        val versionY = referenceY + 58f
        // The version sits 58 px below the reference, capped at 1150.
        canvas.drawText(verse.version, centerX, if (versionY > 1150f) 1150f else versionY, versionPaint)

        val icon = applicationInfo.loadIcon(packageManager)
        val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint.color = Color.argb(135, 0, 0, 0)
        // The icon is drawn in a 76 px square centred at (540, 1260) on top of a translucent
        // circle of radius 52.
        canvas.drawCircle(centerX, 1260f, 52f, circlePaint)
        icon.setBounds((centerX - 38f).toInt(), 1222, (38f + centerX).toInt(), 1298)
        icon.draw(canvas)

        val brandPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        brandPaint.color = Color.WHITE
        brandPaint.alpha = 190
        brandPaint.textSize = 25f
        brandPaint.textAlign = Paint.Align.CENTER
        brandPaint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        // A fixed footer line at y = 1370 in small translucent white.
        canvas.drawText("Biblia Cristiana Audio", centerX, 1370f, brandPaint)

        val directory = File(cacheDir, "versiculo_hoy_share")
        // If the cache folder cannot be created, the bitmap is freed and nothing is shared.
        if (!directory.exists() && !directory.mkdirs()) {
            bitmap.recycle()
            return null
        }
        // Remove shared images older than a week
        val cutoff = System.currentTimeMillis() - 604800000L
        // listFiles can return null, which is treated as an empty folder. Only plain files are
        // checked, and the sweep runs before every write.
        directory.listFiles()?.forEach { old ->
            if (old.isFile && old.lastModified() < cutoff) {
                old.delete()
            }
        }
        // The name depends only on the day flag and the verse id, so sharing the same verse again
        // overwrites the same file and refreshes its age.
        val file = File(directory, "versiculo_" + (if (yesterday) "ayer" else "hoy") + "_" + verse.id + ".jpg")
        // Both a false result from compress and a thrown exception count as not saved.
        val saved = try {
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 92, stream)
            }
        } catch (e: Exception) {
            false
        }
        // The bitmap is freed in either case. On failure the file is deleted, so no partial JPEG
        // stays in the cache.
        bitmap.recycle()
        if (saved) {
            return file
        }
        file.delete()
        return null
    }

    /**
     * The result is truncated: at a density of 2.625, 10 dp gives 26 px.
     */
    fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * Text size is set in sp, so the system font scale still applies on screen. The share image
     * uses a fixed pixel mapping instead.
     */
    fun applyTextStyle() {
        val preferences = getPreferences()
        val size = preferences.getInt("text_size", 26).coerceIn(22, 34)
        val typeface = typefaceFor(preferences.getString("font", "serif"))
        todayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        previousText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        todayText.typeface = typeface
        previousText.typeface = typeface
    }

    /**
     * Only the text before the first newline of the formatted label is enlarged 1.55 times. With
     * no newline, the whole label is enlarged.
     */
    fun setLikeLabel(button: MaterialButton, count: Int) {
        val label = getString(R.string.versiculo_hoy_like)
        val text = SpannableString(getString(R.string.versiculo_hoy_like_value, count, label))
        val countEnd = text.indexOf("\n").takeIf { it >= 0 } ?: text.length
        text.setSpan(
            RelativeSizeSpan(1.55f),
            0,
            countEnd,
            0
        )
        button.text = text
    }

    /**
     * The padding is read once, before any insets arrive, and passed to the listener with the
     * flags that choose which sides react.
     */
    fun applyInsetPadding(view: View, leftRight: Boolean, bottom: Boolean) {
        val start = view.paddingLeft
        val top = view.paddingTop
        val end = view.paddingRight
        val bottomPadding = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view, SystemBarsInsetsListener(this, start, top, leftRight, end, bottomPadding, bottom))
    }

    /**
     * A listener is installed only when the view has margin layout params; otherwise the ad
     * container gets no inset handling.
     */
    private fun applyAdInsetPadding(view: View) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val left = layoutParams.leftMargin
            val top = layoutParams.topMargin
            val right = layoutParams.rightMargin
            val bottom = layoutParams.bottomMargin
            ViewCompat.setOnApplyWindowInsetsListener(view, SystemBarsInsetsListener(this, left, top, right, bottom))
        }
    }

    private fun applyNavigationBackdropInset(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, NavigationBackdropInsetsListener(this))
    }

    /**
     * If MainActivity is already in the task, the activities above it are cleared and that
     * instance is reused instead of starting a new one. This activity then finishes.
     */
    fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        finish()
    }

    fun getPreferences(): SharedPreferences = defaultPreferences

    companion object {
        @JvmStatic
        fun typefaceFor(value: String?): Typeface {
            return when (value) {
                "sans" -> Typeface.create("sans-serif", Typeface.NORMAL)
                "condensed" -> Typeface.create("sans-serif-condensed", Typeface.NORMAL)
                "medium" -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
                "light" -> Typeface.create("sans-serif-light", Typeface.NORMAL)
                "monospace" -> Typeface.create("monospace", Typeface.NORMAL)
                "cursive" -> Typeface.create("cursive", Typeface.NORMAL)
                else -> Typeface.create("serif", Typeface.NORMAL)
            }
        }

        // Splits the text into lines that fit within maxWidth at the given size and typeface.
        @JvmStatic
        fun wrapText(text: String, textSize: Float, maxWidth: Float, typeface: Typeface): ArrayList<String> {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = textSize
            paint.typeface = typeface
            val lines = ArrayList<String>()
            var current = StringBuilder()
            // Splitting on runs of whitespace collapses repeated spaces and newlines into one
            // space. A single word wider than maxWidth is kept whole on its own line, because an
            // empty current line always accepts it.
            for (word in Regex("\\s+").split(text, 0)) {
                val candidate = if (current.length == 0) word else "$current $word"
                // Example: if "a b" fits and "a b c" does not, "a b" is emitted and "c" starts the
                // next line.
                if (!(paint.measureText(candidate) <= maxWidth) && current.length != 0) {
                    lines.add(current.toString())
                    current = StringBuilder(word)
                    continue
                }
                current = StringBuilder(candidate)
            }
            // Empty input splits into one empty word, which leaves current empty, so the result is
            // an empty list.
            if (current.length > 0) {
                lines.add(current.toString())
            }
            return lines
        }

        @JvmStatic
        fun WindowInsetsCompat.safeAreaInsets(): Insets {
            val systemBarsInsets = getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            val gestureInsets = getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
            val bottomInset = maxOf(systemBarsInsets.bottom, gestureInsets.bottom)
            val onlyZeroInsetsArePresent = bottomInset == 0 && systemBarsInsets.left == 0 && systemBarsInsets.right == 0

            // Without system bar insets, fall back to the larger side of the gesture insets
            val left = if (systemBarsInsets.left > 0) {
                systemBarsInsets.left
            } else if (onlyZeroInsetsArePresent && gestureInsets.left > gestureInsets.right) {
                gestureInsets.left
            } else {
                0
            }
            // Example with all bar insets at 0: gesture left 40 and right 40 give 0 on both sides,
            // while left 40 and right 0 give left 40 and right 0.
            val right = if (systemBarsInsets.right > 0) {
                systemBarsInsets.right
            } else if (onlyZeroInsetsArePresent && gestureInsets.right > gestureInsets.left) {
                gestureInsets.right
            } else {
                0
            }

            return Insets.of(left, systemBarsInsets.top, right, bottomInset)
        }
    }
}
