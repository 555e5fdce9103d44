/*
 * Gives ViewPager2 one DailyFragment per DayCard, so the page count is the list size.
 */
package daily.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.itinerary7.DayCard

class DailyPagerAdapter(
    activity: FragmentActivity,
    private val dailyViewModels: List<DayCard>,
    private val hideDays: Boolean
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return dailyViewModels.size
    }

    /**
     * Every page gets the same hideDays flag; position must be below getItemCount.
     */
    override fun createFragment(position: Int): Fragment {
        return DailyFragment.newInstance(dailyViewModels[position], hideDays)
    }

    /**
     * Reads the same list as createFragment, so the card at a position is the one its page was
     * built from; positions outside the list throw.
     */
    fun getDailyViewModel(position: Int): DayCard {
        return dailyViewModels[position]
    }
}
