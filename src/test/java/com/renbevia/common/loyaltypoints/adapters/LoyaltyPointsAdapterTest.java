/*
 * Checks that LoyaltyPointsAdapter draws each of five tiers, ids 6 to 10, with its monthly points,
 * its name and its medal image, in list order.
 */
package com.renbevia.common.loyaltypoints.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.loyaltypoints.dataclass.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyPointsAdapterTest {

    @Test
    public void eachTierShowsItsPointsMedalAndName() {
        var list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        var adapter = new LoyaltyPointsAdapter();
        list.setAdapter(adapter);
        var tiers = new ArrayList<Detail>();
        for (int id = 6; id <= 10; id++) {
            // Minimum points are id × 100, so the rows expect 600 to 1000.
            tiers.add(new Detail(id, id * 100));
        }
        adapter.initList(tiers);
        // measure(0, 0) passes UNSPECIFIED specs. Laying out at 1000×2000 makes the RecyclerView
        // bind rows, and all five must fit to be children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        int[] medals = {R.drawable.ic_bronze_medal_big, R.drawable.ic_silver_medal_big, R.drawable.ic_gold_medal_big, R.drawable.ic_platinum_medal_big, R.drawable.ic_diamond};
        String[] names = {"Bronze", "Silver", "Gold", "Platinum", "Diamond"};
        for (int i = 0; i < 5; i++) {
            var row = list.getChildAt(i);
            // Row 0 is id 6: "600 points a month", Bronze and ic_bronze_medal_big.
            assertEquals((i + 6) * 100 + " points a month", ((TextView) row.findViewById(R.id.loyalty_month_points)).getText().toString());
            assertEquals(names[i], ((TextView) row.findViewById(R.id.loyalty_type)).getText().toString());
            // getCreatedFromResId reports which drawable resource the image was loaded from.
            assertEquals(medals[i], shadowOf(((ImageView) row.findViewById(R.id.loyalty_img)).getDrawable()).getCreatedFromResId());
        }
    }
}
