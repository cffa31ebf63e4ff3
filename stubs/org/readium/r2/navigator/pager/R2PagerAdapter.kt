// Stand-in for Readium navigator's R2PagerAdapter: one R2EpubPageFragment per resource URL, keeping the
// live fragments by item id and the one currently shown.
package org.readium.r2.navigator.pager

import android.util.LongSparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class R2PagerAdapter(fm: FragmentManager, val resources: List<String>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val mFragments = LongSparseArray<Fragment>()

    var currentFragment: Fragment? = null

    fun getItemId(position: Int): Long = position.toLong()

    /**
     * Every position gets an R2EpubPageFragment for a URL string here, whereas Readium's adapter
     * also builds fixed-layout and CBZ page fragments from other kinds of resource.
     */
    override fun getItem(position: Int): Fragment = R2EpubPageFragment.newInstance(resources[position])

    override fun getCount(): Int = resources.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        mFragments.put(getItemId(position), fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        mFragments.remove(getItemId(position))
        super.destroyItem(container, position, `object`)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        currentFragment = `object` as? Fragment
        super.setPrimaryItem(container, position, `object`)
    }
}
