/*
 * Binds one of five row kinds into a list, chosen by the final viewType field that a constructor
 * sets: 0 wallpapers, 1 search results with the term highlighted, 2 devotional cards, 3 favorite
 * verses, and any other value notes. The untyped fields source, dataSource and items hold
 * different things per kind. getItemCount, onCreateViewHolder and onBindViewHolder switch on the
 * same viewType, so they must agree on which field holds the rows. Kinds 1, 3 and the default look
 * up each verse's book in the libros_lista table on every bind, opening and closing the database
 * each time.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.melrelio.cristianalectura.actividades.SearchActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MultiTypeAdapter extends ListAdapterBase {
    /**
     * Fixed per adapter. Every switch below reads it, so one adapter shows only one row kind.
     */
    public final int viewType;
    /**
     * Holds a different value per kind: a LayoutInflater for 2, a Context for 0, 3 and the
     * default, and the result list for 1.
     */
    public Object source;
    /**
     * Holds the row list for 0, 3 and the default, and the SearchActivity used as Context for 1.
     * For 2 it holds the ListSource given to the first constructor.
     */
    public Object dataSource;
    /**
     * Holds the devotional list for 2 and the search term String for 1. In kind 0 it holds
     * whichever wallpaper was bound most recently.
     */
    public Object items;

    /**
     * Devotional constructor: starts with an empty items list that replaceItems fills, and keeps
     * the inflater that onCreateViewHolder uses for kind 2.
     */
    public MultiTypeAdapter(LayoutInflater context, ListSource dataSource) {
        super();
        this.viewType = 2;
        this.items = new ArrayList();
        this.source = context;
        this.dataSource = dataSource;
    }

    /**
     * Counts the same collection each bind reads: source for 1, items for 2, and dataSource for
     * every other kind.
     */
    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return ((List) dataSource).size();
            case 1:
                return ((ArrayList)source).size();
            case 2:
                return ((ArrayList)items).size();
            case 3:
                return ((ArrayList)dataSource).size();
            default:
                return ((ArrayList)dataSource).size();
        }
    }

    @Override
    public final void onBindViewHolder(PositionProvider providerHolder, int position) {
        switch (viewType){
            case 0:
                WallpaperHolder holder = (WallpaperHolder) providerHolder;
                Context context = (Context) source;
                // Overwrites the shared items field with this row. The count is not affected,
                // because in this kind it reads dataSource.
                items = ((List) dataSource).get(position);
                ImageLoader.display(context, ImagesApiUrls.toUrl(((WallpaperItem) items).image), holder.thumbnail, R.drawable.crisaudio_img_ic_thumbnail, null);

                String description = ((WallpaperItem) items).id;
                // The stats row appears only when the item's id is non-blank, so an id of only
                // spaces hides it. The counts are written only in that case.
                boolean hasDescription = description != null && !description.trim().isEmpty();
                holder.statsRow.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
                if (hasDescription) {
                    holder.viewsText.setText(context.getString(R.string.cristiana_img_views_format, ((WallpaperItem) items).viewCount));
                    holder.downloadsText.setText(context.getString(R.string.cristiana_img_downloads_format, ((WallpaperItem) items).downloadCount));
                }
                break;
            case 1:
                // Kind 1 expects source to be the result list, dataSource the SearchActivity and
                // items the search term. The no-argument constructor leaves all three null, so a
                // caller must set them before the list is shown.
                SearchResultHolder holderfavorite = (SearchResultHolder) providerHolder;
                ArrayList<LabelItem> favorites = ((ArrayList<LabelItem>)source);
                holderfavorite.label = favorites.get(position);

                BookRef bookRef2 = null;
                Context context2 = ((SearchActivity) dataSource);

                // A new helper and database are opened for each bind. The cursor, database and
                // helper are all closed before any view is filled, so nothing stays open between
                // rows.
                AssetDatabaseHelper dbHelper2 = new AssetDatabaseHelper(context2);
                long bookId = favorites.get(position).bookId;
                SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
                String query2 = AnnotationMapBuilder.buildCondition(bookId, "_id = ");
                Cursor cursor2 = db2.query("libros_lista", null, query2, null, null, null, null);
                if (cursor2 != null) {
                    // A verse whose book has no row gets an empty book reference.
                    bookRef2 = cursor2.moveToFirst() ? BookRef.fromCursor(cursor2) : new BookRef();
                    cursor2.close();
                }

                if (db2 != null && db2.isOpen()) {
                    db2.close();
                }
                dbHelper2.close();
                int positionFavWidget = Palette.index;
                // The reference color is the entry at the book's colorIndex in
                // CRISTIANA_PRIMARY_COLORS_DARK. That index must lie inside the array, and the
                // entry must be a string Color.parseColor accepts, such as #RRGGBB.
                String[] colorsDark2 = context2.getResources().getStringArray(R.array.CRISTIANA_PRIMARY_COLORS_DARK);
                holderfavorite.referenceView.setTextColor(Color.parseColor(colorsDark2[bookRef2.colorIndex]));
                // Shows book name, chapter and verse, for example Genesis 1:1.
                holderfavorite.referenceView.setText(bookRef2.name + " " + holderfavorite.label.chapter + ":" + holderfavorite.label.verse);
                // the search term is matched literally, not as a regular expression
                String highlighted = favorites.get(position)
                        .text.replaceAll(Pattern.quote((String) items), Matcher.quoteReplacement("<strong>" + ((String) items) + "</strong>"));
                // Only the view gets the highlighted HTML; the stored favorite text stays plain, so
                // a later bind does not wrap the term again.
                holderfavorite.contentView.setText(Html.fromHtml(highlighted));

                // A fresh listener is built on each bind and carries this row's book and holder.
                // This replaces any listener a recycled holder kept from its previous row.
                holderfavorite.referenceView.setOnClickListener(new MultiClickListener(1, this, bookRef2, holderfavorite));
                break;
            case 2:
                // Kind 2 reads its rows from items, which replaceItems fills.
                DevotionalHolder holderdev = (DevotionalHolder) providerHolder;
                Devotional item = ((ArrayList<Devotional>)items).get(position);
                View itemView = holderdev.itemView;
                ImageView iconView = holderdev.badge;
                ImageView logoView = holderdev.thumbnail;
                TextView newBadgeView = holderdev.newBadge;
                TextView logoFallback = holderdev.initials;
                
                android.content.Context ctx = itemView.getContext();
                String category = item.channelSlug;
                String title = item.channel;
                String subtitle = item.title;

                // Each known channelSlug maps to five card colors. Any other slug, including null,
                // falls to the biblicas palette, because equals on a literal is false for null.
                final int[] cardColorRes;
                if ("devocionales_mujer".equals(category)) {
                    cardColorRes = new int[]{
                        R.color.devocionales_mujer_card_1, R.color.devocionales_mujer_card_2,
                        R.color.devocionales_mujer_card_3, R.color.devocionales_mujer_card_4,
                        R.color.devocionales_mujer_card_5
                    };
                } else if ("devocionales_jovenes".equals(category)) {
                    cardColorRes = new int[]{
                        R.color.devocionales_jovenes_card_1, R.color.devocionales_jovenes_card_2,
                        R.color.devocionales_jovenes_card_3, R.color.devocionales_jovenes_card_4,
                        R.color.devocionales_jovenes_card_5
                    };
                } else if ("devocionales_familia".equals(category)) {
                    cardColorRes = new int[]{
                        R.color.devocionales_familia_card_1, R.color.devocionales_familia_card_2,
                        R.color.devocionales_familia_card_3, R.color.devocionales_familia_card_4,
                        R.color.devocionales_familia_card_5
                    };
                } else {
                    cardColorRes = new int[]{
                        R.color.devocionales_biblicas_card_1, R.color.devocionales_biblicas_card_2,
                        R.color.devocionales_biblicas_card_3, R.color.devocionales_biblicas_card_4,
                        R.color.devocionales_biblicas_card_5
                    };
                }

                // Colors cycle every five rows: position 7 uses index 7 % 5 = 2, the third color.
                // Math.max keeps the index non-negative.
                int startPosition = Math.max(0, position);
                int baseCardColor = ctx.getColor(cardColorRes[startPosition % cardColorRes.length]);
                // Both gradients come from scaleBrightness. The background runs left to right from
                // 12% brighter to the base color, and the overlay runs diagonally from 6% brighter
                // to 6% darker.
                holderdev.cardBackground.setBackground(new android.graphics.drawable.GradientDrawable(
                        android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{scaleBrightness(baseCardColor, 1.12f), baseCardColor}
                ));
                holderdev.cardOverlay.setBackground(new android.graphics.drawable.GradientDrawable(
                        android.graphics.drawable.GradientDrawable.Orientation.TL_BR,
                        new int[]{scaleBrightness(baseCardColor, 1.06f), scaleBrightness(baseCardColor, 0.94f)}
                ));
                
                // The title view shows item.title, and the subtitle view shows the channel name.
                holderdev.titleView.setText(subtitle);
                holderdev.subtitleView.setText(title);

                // fecha legible; si no se puede analizar, se muestran los primeros 10 caracteres
                String dateText = item.date;
                if (TextUtils.isEmpty(dateText)) {
                    dateText = "";
                } else {
                    String formattedDate = null;
                    try {
                        // Parsing uses a fixed US locale so the stored format reads the same on
                        // every device, while display uses the device locale for the month name. A
                        // failed parse leaves formattedDate null, which leads to the fallback.
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateText);
                        if (date != null) {
                            formattedDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
                        }
                    } catch (ParseException ignored) {
                    }
                    if (formattedDate != null) {
                        dateText = formattedDate;
                    } else if (dateText.length() > 10) {
                        dateText = dateText.substring(0, 10);
                    }
                }
                holderdev.dateView.setText(dateText);
                // Fills devocionales_stats_short with the view count first, then the amen count.
                holderdev.statsView.setText(itemView.getContext().getString(
                        R.string.devocionales_stats_short,
                        item.views,
                        item.amen));

                // The content description reads the title, then the channel.
                itemView.setContentDescription(subtitle + ", " + title);
                itemView.setOnClickListener(new DevotionalClickListener(this, 0, item));

                // Only the row at position 0 shows the new badge and the active indicators. The
                // badge text follows the same slug rules as the palette.
                newBadgeView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                android.content.Context localizedContext = itemView.getContext();
                String localizedBadge;
                if ("devocionales_mujer".equals(category)) {
                    localizedBadge = localizedContext.getString(R.string.devocionales_new_mujer);
                } else if ("devocionales_jovenes".equals(category)) {
                    localizedBadge = localizedContext.getString(R.string.devocionales_new_jovenes);
                } else if ("devocionales_familia".equals(category)) {
                    localizedBadge = localizedContext.getString(R.string.devocionales_new_familia);
                } else {
                    localizedBadge = localizedContext.getString(R.string.devocionales_new_biblicas);
                }
                newBadgeView.setText(localizedBadge);

                // All three dots get the same active state, and the last argument, 0 to 2, tells
                // them apart.
                boolean isActive = (position == 0);
                holderdev.setIndicator(holderdev.dot1, isActive, 0);
                holderdev.setIndicator(holderdev.dot2, isActive, 1);
                holderdev.setIndicator(holderdev.dot3, isActive, 2);

                // fondo del logo usando color generado
                logoView.setBackground(new android.graphics.drawable.GradientDrawable(
                        android.graphics.drawable.GradientDrawable.Orientation.TL_BR,
                        new int[]{scaleBrightness(baseCardColor, 1.08f), baseCardColor}
                ));

                // texto de iniciales desde el título
                String initials = "DV";
                // Takes the first two letters or digits of the trimmed title and skips all other
                // characters, for example a title starting with ¡Dios gives DI. Counting is by
                // code points, so a surrogate pair is never split. A title with no letter or digit
                // keeps DV.
                if (!android.text.TextUtils.isEmpty(subtitle)) {
                    String t = subtitle.trim();
                    StringBuilder sb = new StringBuilder(2);
                    for (int idx = 0; idx < t.length() && sb.codePointCount(0, sb.length()) < 2; ) {
                        int cp = t.codePointAt(idx);
                        idx += Character.charCount(cp);
                        if (Character.isLetterOrDigit(cp)) {
                            sb.appendCodePoint(cp);
                        }
                    }
                    if (sb.length() != 0) {
                        initials = sb.toString().toUpperCase(java.util.Locale.getDefault());
                    }
                }
                logoFallback.setText(initials);

                // carga la imagen
                String imageUrl = item.imageUrl;
                if (!android.text.TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("https://")) {
                    logoFallback.setVisibility(android.view.View.GONE);
                    iconView.setVisibility(android.view.View.GONE);
                    ImageLoader.display(itemView.getContext(), imageUrl, logoView, R.drawable.devocionales_drawable_placeholder, null);
                } else {
                    // URL no válida: elimina la imagen del reciclador, muestra iniciales + icono
                    logoView.setImageDrawable(null);
                    logoFallback.setVisibility(android.view.View.VISIBLE);
                    iconView.setVisibility(android.view.View.VISIBLE);
                }
                break;
            case 3:
                // Kind 3 reads the label from dataSource and stores it on the holder, then
                // resolves its book the same way kind 1 does.
                FavoriteVerseHolder holderRef = (FavoriteVerseHolder) providerHolder;
                holderRef.label = ((ArrayList<LabelItem>)dataSource).get(position);
                Context context3 = (Context) source;
                BookRef bookRef3 = null;

                AssetDatabaseHelper dbHelper3 = new AssetDatabaseHelper(context3);
                long bookId3 = holderRef.label.bookId;
                SQLiteDatabase db3 = dbHelper3.getWritableDatabase();
                String query3 = AnnotationMapBuilder.buildCondition(bookId3, "_id = ");
                Cursor cursor3 = db3.query("libros_lista", null, query3, null, null, null, null);
                if (cursor3 != null) {
                    // A verse whose book has no row gets an empty book reference.
                    bookRef3 = cursor3.moveToFirst() ? BookRef.fromCursor(cursor3) : new BookRef();
                    cursor3.close();
                }

                if (db3 != null && db3.isOpen()) {
                    db3.close();
                }
                dbHelper3.close();
                holderRef.referenceView.setText(bookRef3.name + " " + holderRef.label.chapter + ":" + holderRef.label.verse);
                holderRef.textView.setText(holderRef.label.text);
                holderRef.containerView.setOnClickListener(new ClickActionListener(0, this, holderRef, bookRef3));
                break;
            default:
                // The default kind shows label.note rather than the verse text that kind 3 shows.
                NoteHolder holderItem = (NoteHolder) providerHolder;
                LabelItem label = ((ArrayList<LabelItem>)dataSource).get(position);
                Context context1 = (Context) source;
                BookRef bookRef = null;

                AssetDatabaseHelper dbHelper1 = new AssetDatabaseHelper(context1);
                long bookId1 = label.bookId;
                SQLiteDatabase db1 = dbHelper1.getWritableDatabase();
                String query1 = AnnotationMapBuilder.buildCondition(bookId1, "_id = ");
                Cursor cursor1 = db1.query("libros_lista", null, query1, null, null, null, null);
                if (cursor1 != null) {
                    // A verse whose book has no row gets an empty book reference.
                    bookRef = cursor1.moveToFirst() ? BookRef.fromCursor(cursor1) : new BookRef();
                    cursor1.close();
                }

                if (db1 != null && db1.isOpen()) {
                    db1.close();
                }
                dbHelper1.close();
                holderItem.referenceView.setText(bookRef.name + " " + label.chapter + ":" + label.verse);
                holderItem.textView.setText(label.note);

                // Sets two listeners: the reference gets one built from the book and label, and
                // the action view gets one built with 2, the holder and the book.
                holderItem.referenceView.setOnClickListener(new ClickActionListener(this, bookRef, label));
                holderItem.actionView.setOnClickListener(new ClickActionListener(2, this, holderItem, bookRef));
                break;
        }
    }

    /**
     * Switches on the field, not the viewType argument, so every row of one adapter gets the same
     * layout. Kinds 1 and 3 inflate the same layout into different holder classes. Kind 2 uses the
     * stored LayoutInflater, while the rest inflate from the parent's context.
     */
    @Override
    public final PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (this.viewType){
            case 0:
                View view0 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisbib_wall_lsv_item_square_wallpaper, parent, false);
                WallpaperHolder holder0 = new WallpaperHolder(view0);
                // The wallpaper holder's views are looked up once here, so a bind only sets their
                // content.
                holder0.thumbnail = view0.findViewById(R.id.itemimg);
                holder0.statsRow = view0.findViewById(R.id.item_stats_row);
                holder0.viewsText = view0.findViewById(R.id.item_views);
                holder0.downloadsText = view0.findViewById(R.id.item_downloads);
                return holder0;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisbib_biblia_fragment_fav, parent, false);
                return new SearchResultHolder(view1);
            case 2:
                View view2 = ((LayoutInflater)source).inflate(R.layout.devocionales_items_episodio, parent, false);
                return new DevotionalHolder(view2);
            case 3:
                View view3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisbib_biblia_fragment_fav, parent, false);
                return new FavoriteVerseHolder(view3);
            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisbib_biblia_item_note, parent, false);
                return new NoteHolder(view);
        }
    }

    /**
     * Notifies removal of the old range before insertion of the new one, so observers see two
     * separate changes: 3 old and 5 new items give removed(0, 3) then inserted(0, 5). An empty new
     * list sends only the removal. newItems must be an ArrayList because it is cast, and items
     * must have been created by the first constructor.
     */
    public void replaceItems(List<Devotional> newItems) {
        int previousSize = ((ArrayList)items).size();
        if (previousSize > 0) {
            ((ArrayList)items).clear();
            notifyItemRangeRemoved(0, previousSize);
        }

        int newSize = ((ArrayList) newItems).size();
        ((ArrayList)items).addAll(((ArrayList) newItems).subList(0, newSize));
        if (newSize > 0) {
            notifyItemRangeInserted(0, newSize);
        }
    }

    /**
     * Multiplies each RGB channel by factor, rounds it and caps it at 255, returning an opaque
     * color whatever the input alpha. With 1.12, a channel of 200 becomes 224, and one of 240
     * becomes 255 instead of 269. With 0.94, 200 becomes 188.
     */
    public static int scaleBrightness(int color, float factor) {
        return android.graphics.Color.rgb(
                Math.min(255, Math.round(android.graphics.Color.red(color) * factor)),
                Math.min(255, Math.round(android.graphics.Color.green(color) * factor)),
                Math.min(255, Math.round(android.graphics.Color.blue(color) * factor)));
    }

    /**
     * Used for kinds whose source is a Context and whose rows sit in dataSource: 0, 3 and the
     * default. items stays null here.
     */
    public MultiTypeAdapter(Context context, ArrayList list, int viewType) {
        super();
        this.viewType = viewType;
        source = context;
        dataSource = list;
    }

    /**
     * Search-result constructor: sets kind 1 and leaves source, dataSource and items null for the
     * caller to set.
     */
    public MultiTypeAdapter() {
        super();
        viewType = 1;
    }
}
