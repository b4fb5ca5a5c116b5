/*
 * Lists the books that LocalContentLoader returns in a vertical RecyclerView, with an empty-state
 * view when there are none. Each row shows the book name and a pluralised chapter count. A tap
 * packs the book into a CategorySelection, which becomes the argument of a new CategoryFragment
 * shown by the host activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;

import java.util.List;

/** Every book of the audio Bible; a tap opens the book's chapters (CategoryFragment). */
public class AllBooksFragment extends AppFragment {
    public MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The cast ties this fragment to MainActivity, whose toolbar, back button and showFragment
        // the code below uses; any other host fails here with a ClassCastException.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.crisbib_fragment_all_books, container, false);
    }

    @Override
    public void onViewCreated(View view) {
        activity.prepareToolbar();
        activity.setToolbarTitle(getString(R.string.cristiana_txt_all_books));
        activity.backButton.setOnClickListener(v -> activity.getOnBackPressedDispatcher().onBackPressed());
        // The anonymous adapter captures this list, so it is read only once each time the view is
        // created.
        List<LocalCategory> books = LocalContentLoader.getCategories(activity);
        RecyclerView list = view.findViewById(R.id.books_recycler);
        // With no books, books_empty is shown, and the RecyclerView stays in place with no rows.
        view.findViewById(R.id.books_empty).setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisbib_book_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                LocalCategory book = books.get(position);
                ((TextView) holder.itemView.findViewById(R.id.book_name)).setText(book.name);
                ((TextView) holder.itemView.findViewById(R.id.book_chapters))
                        .setText(getResources().getQuantityString(R.plurals.cristiana_txt_chapters, book.items.size(), book.items.size()));
                holder.itemView.setOnClickListener(v -> openBook(book));
            }

            @Override
            public int getItemCount() {
                return books.size();
            }
        });
    }

    public void openBook(LocalCategory book) {
        CategorySelection selection = new CategorySelection();
        selection.id = book.id;
        selection.name = book.name;
        selection.title = book.name;
        selection.image = book.image;
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        // The selection is stored under the key CAT_ID, with name and title both set to the book's
        // name.
        args.putSerializable("CAT_ID", selection);
        fragment.setArguments(args);
        activity.showFragment(fragment);
    }
}
