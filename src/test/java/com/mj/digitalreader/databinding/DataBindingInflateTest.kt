/*
 * Inflates every listed data-binding layout under the app theme and fails with one message that
 * names each binding whose inflate threw. Each class's static inflate(LayoutInflater) is looked up
 * and invoked by reflection. Errors are collected instead of stopping at the first, and the list
 * of failures is compared with an empty list so that all of them show in the assertion.
 */
package com.mj.digitalreader.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.mj.digitalreader.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingInflateTest {

    private val bindings = listOf(
        ActivityAudiobookBinding::class.java, ActivityEpubBinding::class.java,
        ActivityOutlineBinding::class.java, ActivityOutlineContainerBinding::class.java,
        ActivityPosterBinding::class.java, ActivityR2EpubBinding::class.java,
        ActivityReaderBinding::class.java, BookmarkItemBinding::class.java,
        FilterRowBinding::class.java, FilterWindowBinding::class.java,
        FragmentAudiobookBinding::class.java, ItemRecycleOpdsBinding::class.java,
        ItemRecycleOpdsListBinding::class.java, ItemRecycleOutlineBinding::class.java,
        ItemRecycleSearchBinding::class.java, ListItemTocBinding::class.java,
        LoadingBinding::class.java, MenuBinding::class.java,
        PopWindowShareBinding::class.java, PopupDeleteBinding::class.java,
        PopupNoteBinding::class.java, PopupPassphraseBinding::class.java,
        PopupWindowUserSettingsBinding::class.java, SectionHeaderBinding::class.java,
        TabItemBinding::class.java, UtilsTitleBarBinding::class.java,
        UtilsTitleBarTransparentBinding::class.java, ViewActionModeBinding::class.java,
        ViewActionModeReverseBinding::class.java, ViewActionTranslationBinding::class.java,
        ViewActionTranslationReverseBinding::class.java
    )

    @Test
    fun everyBindingInflatesItsLayout() {
        // Wrapping the context in AppTheme lets the theme attributes the layouts refer to resolve
        // during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = bindings.mapNotNull { binding ->
            try {
                // The receiver is null because inflate is static. InvocationTargetException wraps
                // whatever inflation throws. A missing inflate method throws NoSuchMethodException
                // instead, which is not caught and fails the test at once.
                binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                null
            } catch (e: InvocationTargetException) {
                "${binding.simpleName}: ${e.targetException}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
