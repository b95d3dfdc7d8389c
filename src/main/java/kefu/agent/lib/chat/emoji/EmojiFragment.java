/*
 * Builds a paged emoji picker. The emoji list loaded in onCreate is cut into pages of 31 faces
 * plus a trailing delete cell on an 8 by 4 grid. Each page becomes a GridView held by a ViewPager,
 * beside a row of indicator dots with one dot per page. onCreateView looks up the indicator and
 * the pager and wraps them in the binding, and only then runs initView, since every builder reads
 * binding. Taps on a grid cell go to the listener set through setListener, either as a face or as
 * a delete request.
 */
package kefu.agent.lib.chat.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.ui.binding.EmojiPanelBinding;
import ykf.cc.agent.lib.R;

public class EmojiFragment extends Fragment {
    /**
     * Page views in order; the list is cleared and refilled on each initViewPager, so adapter page
     * i is viewPagerItems.get(i).
     */
    ArrayList<View> viewPagerItems = new ArrayList<>();
    /**
     * With emojiRows this gives 32 cells per page, one of them kept for delete, so each page shows
     * columns * rows - 1 = 31 faces, the figure used throughout the paging math.
     */
    private final int emojiColumns = 8;
    private final int emojiRows = 4;
    EmojiPanelBinding binding;
    ArrayList<EmojiFace> emojiList;
    private OnEmojiClickListener listener;

    private void initView() {
        initViewPager(emojiList);
    }

    private void initViewPager(final ArrayList<EmojiFace> emojiList) {
        // Dots are built from the same page count as the pager, so the two always agree.
        intiIndicator(emojiList);

        viewPagerItems.clear();
        int pagerCount = getPagerCount(emojiList, emojiColumns, emojiRows);
        for (int i = 0; i < pagerCount; i++) {
            viewPagerItems.add(getViewPagerItem(i, emojiList, emojiColumns, emojiRows));
        }

        FacePagerAdapter adapter = new FacePagerAdapter(viewPagerItems);
        binding.pager.setAdapter(adapter);

        binding.pager.addOnPageChangeListener(new EmojiPageListener(this));
    }

    private void intiIndicator(final ArrayList<EmojiFace> emojiList) {
        final EmojiIndicatorView indicator = binding.indicator;
        final int pagerCount = getPagerCount(emojiList, emojiColumns, emojiRows);
        // A fresh dot list replaces the old one and every child is removed, so a rebuild leaves no
        // stale dots; the list holds the ImageViews, whose parents are the per-dot RelativeLayout
        // cells that setIndicatorCount also hides.
        indicator.dotViews = new ArrayList<>();
        indicator.removeAllViews();
        // 每页一个小圆点，第一个为选中状态
        for (int i = 0; i < pagerCount; i++) {
            RelativeLayout dotLayout = new RelativeLayout(indicator.context);
            // Each dot cell is a dotSize square in the horizontal indicator, with its bitmap
            // centred inside.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicator.dotSize, indicator.dotSize);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView imageView = new ImageView(indicator.context);
            if (i == 0) {
                imageView.setImageBitmap(indicator.selectedBitmap);
                dotLayout.addView(imageView, imageParams);
            } else {
                imageView.setImageBitmap(indicator.normalBitmap);
                dotLayout.addView(imageView, imageParams);
            }
            indicator.addView(dotLayout, params);
            indicator.dotViews.add(imageView);
        }
    }

    /**
     * Ceiling division of the face count by 31 faces per page: 62 faces give 62 % 31 == 0, so 2
     * pages; 63 give 2 + 1 = 3; an empty list gives 0 pages, so no dots and no grids.
     */
    private int getPagerCount(ArrayList<EmojiFace> emojiList, int columns, int rows) {
        int count = emojiList.size();

        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1)
                : count / (columns * rows - 1) + 1;
    }

    private View getViewPagerItem(int position, final ArrayList<EmojiFace> emojiList, int columns, int rows) {
        LayoutInflater inflater = LayoutInflater.from(requireActivity());//layout布局转View
        View layout = inflater.inflate(R.layout.kf_agent_face_grid, null);//实例化layout中的gridview控件

        final GridView gridView = layout.findViewById(R.id.chart_face_gv);
        gridView.setNumColumns(columns);//设置列数

        ArrayList<EmojiFace> list = new ArrayList<>();
        // True only on a last page holding fewer than 31 faces: with 40 faces, page 1 tests 2 * 31
        // = 62 > 40, takes subList(31, 40) of 9 faces and pads 22 nulls up to 31. With exactly 62
        // faces, page 1 tests 62 > 62, which is false, so it takes a full slice.
        if ((position + 1) * (columns * rows - 1) > emojiList.size()) {
            list.addAll(new ArrayList<>(emojiList.subList(position * (columns * rows - 1), emojiList.size())));
            //需要做减法来添加空的补位
            if (list.size() < (columns * rows - 1)) {
                int space = (columns * rows - 1) - list.size();
                for (int i = 0; i < space; i++) {
                    list.add(null);
                }
            }
        } else {
            list.addAll(new ArrayList<>(emojiList.subList(position * (columns * rows - 1),
                    (position + 1) * (columns * rows - 1))));
        }

        // The delete cell always lands at index 31, because every page list already holds exactly
        // 31 entries.
        list.add(new EmojiFace(null, R.drawable.appkefu_face_delete));

        final FaceAdapter faceAdapter = new FaceAdapter(list, getActivity());
        gridView.setAdapter(faceAdapter);
        gridView.setNumColumns(columns);
        // Click positions map straight into list: pos 31 is delete, and 0 to 30 are faces or null
        // padding. listener is read at click time, so setListener may be called after the view is
        // built.
        gridView.setOnItemClickListener((parent, view, pos, id) -> {
            if (pos == (columns * rows - 1)) {
                if (listener != null)
                    listener.onEmojiDelete();
            } else {
                // The blank cells that pad the last page hold null and do nothing.
                if (listener != null && list.get(pos) != null)
                    listener.onEmojiClick(list.get(pos));
            }
        });

        return gridView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_emoji, container, false);
        // id tracks the lookup in progress, so the exception below names whichever view was not
        // found.
        int id = R.id.face_indicator;
        EmojiIndicatorView faceIndicator = ViewBindings.findChildViewById(view, id);
        if (faceIndicator != null) {
            id = R.id.face_viewPager;
            ViewPager faceViewPager = ViewBindings.findChildViewById(view, id);
            if (faceViewPager != null) {
                // The root is cast to LinearLayout, so the inflated layout's root must be one.
                this.binding = new EmojiPanelBinding((LinearLayout) view, faceIndicator, faceViewPager);
                // initView needs binding set here and emojiList from onCreate, which the fragment
                // lifecycle runs before onCreateView.
                initView();
                return binding.rootView;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emojiList = FaceManager.getEmojiList();
    }

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(EmojiFace emojiFace);
    }
}
