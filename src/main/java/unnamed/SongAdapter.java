/*
 * List adapter that shows audio content items with a title, subtitle, thumbnail and action
 * buttons. Which buttons appear depends on the source string given at construction. The
 * constructor derives mode and category from that source and copies the ContentItem elements into
 * items. For one specific source with a named selection, it also stamps category fields onto each
 * item. onBindViewHolder binds one contentItems entry and marks items whose id is in the static
 * selectedTitles list as saved. indexOf searches items.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;

import java.util.ArrayList;

public final class SongAdapter extends ListAdapterBase {
   /**
    * Static, so it is shared by every adapter instance. Entries are compared with item ids
    * case-insensitively during binding.
    */
   public static ArrayList selectedTitles = new ArrayList();
   public final MainActivity activity;
   public final CategorySelection selection;
   public final String source;
   public final ArrayList contentItems;
   /**
    * Set by the constructor: 2 for a playlist source, 4 for assets, 0 for anything else.
    */
   public int mode = 0;
   public String category;
   /**
    * Holds only the ContentItem elements of contentItems, so its indices can differ from adapter
    * positions if other element types are present.
    */
   public final ArrayList items = new ArrayList();
   public PopupMenu popupMenu;
   /**
    * Each bound download button is added at most once. Recycled holders reuse buttons, so the list
    * grows to the number of distinct holders, not items.
    */
   public final ArrayList buttons = new ArrayList();
   public PlaylistEntity playlist;
   public SongListState state;
   public DownloadCallback downloadCallback;
   public final ContentRepository repository;

   @Override
   public final int getItemCount() {
      // The count comes from contentItems, not items, so positions index the list passed in by the
      // caller.
      return this.contentItems.size();
   }

   @Override
   public final int getItemViewType(int position) {
      return 0;
   }

   @Override
   public final void onBindViewHolder(PositionProvider holder, int position) {
      SongViewHolder viewHolder = (SongViewHolder) holder;
      ContentItem mitems = (ContentItem) this.contentItems.get(position);
      TextView titleView = viewHolder.titleView;
      ImageButton shareButton = viewHolder.shareButton;
      ImageButton favoriteButton = viewHolder.favoriteButton;
      ImageView thumbnailView = viewHolder.thumbnailView;
      ImageButton assetButton = viewHolder.assetButton;
      ImageButton moreButton = viewHolder.moreButton;
      ImageButton downloadButton = viewHolder.downloadButton;

      titleView.setTypeface(activity.getAppTypeface());
      TextView subtitleView = viewHolder.subtitleView;
      subtitleView.setTypeface(activity.getAppTypeface());
      TextView infoView = viewHolder.infoView;
      infoView.setTypeface(activity.getAppTypeface());
      titleView.setText(mitems.title);
      subtitleView.setText(mitems.subtitle);
      // An AdapterTask is constructed and run synchronously on every bind.
      new AdapterTask(14, this).run();
      System.out.println("ONBINDVIEW : Position  : " + position + " Stat : " + mitems.downloading);
      // A downloading item shows the progress view in place of the download button. Later steps
      // may hide the button again.
      if (mitems.downloading) {
         viewHolder.progressView.setVisibility(View.VISIBLE);
         downloadButton.setVisibility(View.GONE);
      } else {
         viewHolder.progressView.setVisibility(View.GONE);
         downloadButton.setVisibility(View.VISIBLE);
      }
      ArrayList buttons = this.buttons;
      if (!buttons.contains(downloadButton)) {
         buttons.add(downloadButton);
      }

      Drawable drawable = activity.getDrawable(R.drawable.ic_download_file);
      drawable.setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconPrimaryColor), PorterDuff.Mode.MULTIPLY));
      downloadButton.setImageDrawable(drawable);

      drawable = activity.getDrawable(R.drawable.ic_transport_play);
      drawable.setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconPrimaryColor), PorterDuff.Mode.MULTIPLY));
      assetButton.setImageDrawable(drawable);

      drawable = activity.getDrawable(R.drawable.ic_share);
      drawable.setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconPrimaryColor), PorterDuff.Mode.MULTIPLY));
      // As written, favoriteButton receives the share icon and shareButton receives the
      // playlist-add icon.
      favoriteButton.setImageDrawable(drawable);

      drawable = activity.getDrawable(R.drawable.ic_playlist_add);
      drawable.setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconPrimaryColor), PorterDuff.Mode.MULTIPLY));
      shareButton.setImageDrawable(drawable);

      Drawable moreDrawable = activity.getDrawable(R.drawable.ic_more_vert);
      moreDrawable.setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconPrimaryColor), PorterDuff.Mode.MULTIPLY));
      moreButton.setImageDrawable(moreDrawable);
      String source = this.source;
      // For the assets source only the play button stays visible. Other sources hide the play
      // button and show the overflow button, leaving the remaining buttons as set earlier.
      if (source.equals("FROM_ASSETS")) {
         assetButton.setVisibility(View.VISIBLE);
         downloadButton.setVisibility(View.GONE);
         favoriteButton.setVisibility(View.GONE);
         shareButton.setVisibility(View.GONE);
         moreButton.setVisibility(View.GONE);
      } else {
         assetButton.setVisibility(View.GONE);
         moreButton.setVisibility(View.VISIBLE);
      }

      String thumbnail = mitems.thumbnail;
      // Thumbnail choice: the assets source loads from the asset thumbnail folder, an http value
      // goes through ImageLoader, and anything else is decoded as a local file. ImageLoader is the
      // fallback when decoding returns null. A decode exception is only printed.
      if (source.equals("FROM_ASSETS")) {
         ImageLoader.display(activity, "file:///android_asset/thumbnail/" + thumbnail, thumbnailView, R.drawable.crisaudio_no_image, null);
      } else if (thumbnail.startsWith("http")) {
         ImageLoader.display(activity, mitems.thumbnail, thumbnailView, R.drawable.crisaudio_no_image, null);
      } else {
         try {
            Bitmap bitmap = BitmapFactory.decodeFile(mitems.thumbnail);
            if (bitmap != null) {
               thumbnailView.setImageBitmap(bitmap);
            } else {
               ImageLoader.display(activity, mitems.thumbnail, thumbnailView, R.drawable.crisaudio_no_image, null);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // The final argument tells the listeners apart; all of them capture this position and
      // holder.
      moreButton.setOnClickListener(new SongClickListener(this, position, viewHolder, 0));
      favoriteButton.setOnClickListener(new SongClickListener(this, position, viewHolder, 2));
      assetButton.setOnClickListener(new HolderClickListener(3, viewHolder));
      downloadButton.setOnClickListener(new SongClickListener(this, position, viewHolder, 1));
      // Audio without an http prefix is treated as already local. The download button is hidden
      // and the item marked saved, overriding the visibility set above.
      if (!mitems.audioUrl.startsWith("http")) {
         downloadButton.setVisibility(View.GONE);
         mitems.saved = true;
      } else {
         Drawable urlDrawable = activity.getDrawable(R.drawable.ic_download_file);
         urlDrawable.setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconPrimaryColor), PorterDuff.Mode.MULTIPLY));
         downloadButton.setImageDrawable(urlDrawable);
         ArrayList songTitles = selectedTitles;
         // With an empty list, saved keeps whatever value it had before. Otherwise each
         // non-matching id sets it false until a match sets it true and stops the loop. For
         // example, with ids ["a","B"] and item id "b", saved goes false and then true.
         if (songTitles != null && songTitles.size() > 0) {
            // An item whose id is listed gets the alternate icon and an inactive button.
            for (int titleIndex = 0; titleIndex < selectedTitles.size(); titleIndex++) {
               if (mitems.id.equalsIgnoreCase((String) selectedTitles.get(titleIndex))) {
                  mitems.saved = true;
                  Drawable savedDrawable = activity.getDrawable(R.drawable.ic_download_done);
                  savedDrawable.setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconPrimaryColor), PorterDuff.Mode.MULTIPLY));
                  // On a match the button shows the done icon, is made non-clickable and loses its
                  // listener, so no download can start from it.
                  downloadButton.setBackgroundResource(0);
                  downloadButton.setImageDrawable(savedDrawable);
                  downloadButton.setClickable(false);
                  downloadButton.refreshDrawableState();
                  downloadButton.setOnClickListener(null);
                  break;
               }

               mitems.saved = false;
            }
         }
      }

      // A click on the whole row is handled by an ItemClickListener bound to this position.
      viewHolder.contentLayout.setOnClickListener(new ItemClickListener(position, 1, this));
   }

   @Override
   public final PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crisbib_subcategory_list_item, parent, false);
      return new SongViewHolder(view);
   }

   /**
    * Linear search over items by exact id. A missing id returns 0, which cannot be told apart from
    * a match at the first position.
    */
   public final int indexOf(String id) {
      int index = 0;

      while(true) {
         ArrayList items = this.items;
         if (index >= items.size()) {
            return 0;
         }

         ContentItem item = (ContentItem) items.get(index);
         if (item.id.equals(id)) {
            return index;
         }

         ++index;
      }
   }

   public SongAdapter(final MainActivity activity, ArrayList contentItems, final CategorySelection selection, String source) {
      super();
      int index = 0;
      this.activity = activity;
      this.contentItems = contentItems;
      Log.e("", String.valueOf(contentItems.size()));
      this.selection = selection;
      this.source = source;
      LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.category = "CATEGORY";
      // Any source other than the playlist or assets strings leaves the category as "CATEGORY" and
      // the mode as 0.
      if (source.equals("FROM_PLAYLIST")) {
         this.mode = 2;
      } else if (source.equals("FROM_ASSETS")) {
         this.mode = 4;
         this.category = "FROM_ASSETS";
      } else {
         this.mode = 0;
      }

      int size = contentItems.size();
      while (index < size) {
         Object element = contentItems.get(index);
         index++;
         if (element instanceof ContentItem) {
            ContentItem item = (ContentItem) element;
            // Category fields are copied onto items only for this exact source string (ignoring
            // case) and only when the selection and its name are non-null.
            if (this.source.equalsIgnoreCase("unnamed.CategoryFragment")
                  && selection != null) {
               String name = selection.name;
               if (name != null) {
                  item.categoryId = selection.id;
                  item.categoryImage = selection.image;
                  item.categoryName = name;
               }
            }

            ArrayList arrays = this.items;
            arrays.add(item);
         }
      }

      this.repository = new ContentRepository(this.activity, 23);
   }
}
