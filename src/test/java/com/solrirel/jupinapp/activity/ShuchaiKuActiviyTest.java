/*
 * Robolectric tests of the material-library list for the brand in the id extra. They cover paging,
 * the empty placeholder, opening the image viewer and sharing a post. open builds the screen from
 * an intent as a caller would, and rows counts posts in the list.
 */
package com.solrirel.jupinapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.king.photo.activity.MainActivityphoto;
import com.king.photo.util.Bimp;
import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;
import com.solrirel.jupinapp.Backend;
import com.solrirel.jupinapp.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShuchaiKuActiviyTest {
	@Rule
	public Backend backend = new Backend();

	static ShuchaiKuActiviy open(int brandId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShuchaiKuActiviy.class).putExtra("id", brandId);
		return Robolectric.buildActivity(ShuchaiKuActiviy.class, intent).setup().get();
	}

	static int rows(ShuchaiKuActiviy activity) {
		ListView list = (ListView) activity.findViewById(R.id.lv_shuchaiku);
		// A list with no adapter yet counts as zero rows; footer views are subtracted so a loading
		// footer is not counted as a post.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void pagesByFiveLoadsMoreUntilEmptyAndRefreshReloads() throws Exception {
		final ShuchaiKuActiviy activity = open(1);
		// The first page for brand 1 holds 5 posts.
		Waits.until(() -> rows(activity) == 5);
		assertEquals("春季新品上市，全场八折", activity.beanForShuCaiKu.get(0).getContent());
		// The second page adds 2 for 7 in all; the next call finds nothing more and toasts the end
		// message.
		activity.onLoadMore();
		Waits.until(() -> rows(activity) == 7);
		assertEquals("清仓特价，售完即止", activity.beanForShuCaiKu.get(6).getContent());
		activity.onLoadMore();
		Waits.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

		final ListView list = (ListView) activity.findViewById(R.id.lv_shuchaiku);
		// Refresh is judged done when the list gets a new adapter object; the count is then 7
		// again.
		final ListAdapter before = list.getAdapter();
		activity.onRefresh();
		Waits.until(() -> list.getAdapter() != before);
		assertEquals(7, rows(activity));
	}

	@Test
	public void aBrandWithNoPostsShowsThePlaceholder() throws Exception {
		// Brand 2 has no posts, so the placeholder views show and the list stays empty.
		final ShuchaiKuActiviy activity = open(2);
		Waits.until(() -> activity.findViewById(R.id.rl_show_nothing).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_show_nothing).getVisibility());
		assertEquals(0, rows(activity));
	}

	@Test
	public void aRowImageOpensTheViewerAndShareOpensThePhotoScreen() throws Exception {
		final ShuchaiKuActiviy activity = open(1);
		final ListView list = (ListView) activity.findViewById(R.id.lv_shuchaiku);
		// More than one child means row 1 has been laid out.
		Waits.until(() -> list.getChildCount() > 1);
		GridView images = (GridView) list.getChildAt(1).findViewById(R.id.gv_show_picture);
		// The viewer gets row 1's full list of image URLs and starts at the tapped index 1.
		images.performItemClick(null, 1, 1);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewPagerImageShow.class.getName(), viewer.getComponent().getClassName());
		assertEquals(Arrays.asList(backend.url() + "img/p1.png", backend.url() + "img/p2.png"), viewer.getSerializableExtra("date"));
		assertEquals(1, viewer.getIntExtra("currentPage", 0));

		// a row view handed back for another post shares that post
		View recycled = list.getAdapter().getView(3, list.getChildAt(1), list);
		// A leftover selection is put in Bimp.tempSelectBitmap to check that sharing empties it.
		Bimp.tempSelectBitmap.add(null);
		recycled.findViewById(R.id.btn_share).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivityphoto.class.getName(), share.getComponent().getClassName());
		assertEquals("新到丝巾，三色可选", share.getStringExtra("context"));
		assertEquals(Arrays.asList(backend.url() + "img/p3.png"), share.getSerializableExtra("date"));
		// The share intent carries the current brand taken from cntBrandID.
		assertEquals(Application.cntBrandID, share.getIntExtra("id", 0));
		assertTrue(Bimp.tempSelectBitmap.isEmpty());
		// Sharing also finishes the list screen.
		assertTrue(activity.isFinishing());
	}
}
