// View bindings as the viewBinding option of Android's Gradle plugin would generate them from the
// layouts: inflate, bind, getRoot and a field for each view with an id (an included layout's own
// binding for an <include> with an id).
package com.renreria.thaikeyboard.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.renreria.thaikeyboard.R
import com.renreria.thaikeyboard.views.RoundedProgressBar

/**
 * Base of every binding here: it keeps the root view that getRoot returns and looks up child views
 * by id under that root.
 */
abstract class BaseBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    /**
     * The non-null assertion throws NullPointerException when the id is absent under the root, so
     * a layout missing a view fails while the binding is built, not at first use.
     */
    protected fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)!!
}


/**
 * Binding for the shared toolbar layout. Its views are looked up only inside the view passed in,
 * so each screen's imgBack and txtName are its own.
 */
class LayoutToolbarBinding(root: View) : BaseBinding(root) {
    val imgBack: ImageView = find(R.id.imgBack)
    val txtName: TextView = find(R.id.txtName)

    companion object {
        // JvmStatic gives Java callers a static bind and inflate, the same shape as generated
        // bindings.
        @JvmStatic
        fun bind(view: View) = LayoutToolbarBinding(view)
    }
}

/**
 * Binding for the included banner layout, holding only its adViewBanner frame.
 */
class LayoutBannerBinding(root: View) : BaseBinding(root) {
    val adViewBanner: FrameLayout = find(R.id.adViewBanner)

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutBannerBinding(view)
    }
}

/**
 * Splash screen binding. Fields are resolved in declaration order as the constructor runs, so any
 * one missing id stops construction.
 */
class ActivitySplashBinding(root: View) : BaseBinding(root) {
    val loading: TextView = find(R.id.loading)
    val progressBar: RoundedProgressBar = find(R.id.progressBar)
    val txtActionStart: TextView = find(R.id.txtActionStart)
    val btnLetsGo: Button = find(R.id.btnLetsGo)
    /**
     * An include's id replaces the id of the included layout's root, so finding bannerAdView
     * yields that root, which the banner binding then searches.
     */
    val bannerAdView = LayoutBannerBinding.bind(find(R.id.bannerAdView))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_splash, null, false))

        @JvmStatic
        fun bind(view: View) = ActivitySplashBinding(view)
    }
}

/**
 * Binding of main_select_activity: two setup buttons and the banner.
 */
class MainSelectActivityBinding(root: View) : BaseBinding(root) {
    val configureImesSetupBtn: Button = find(R.id.configureImesSetupBtn)
    val setupInputLang: Button = find(R.id.setupInputLang)
    val bannerAdView = LayoutBannerBinding.bind(find(R.id.bannerAdView))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.main_select_activity, null, false))

        @JvmStatic
        fun bind(view: View) = MainSelectActivityBinding(view)
    }
}

/**
 * Dashboard binding. The six card views are TextViews, and the tests click them by id to open each
 * screen.
 */
class ActivityDashboardBinding(root: View) : BaseBinding(root) {
    /**
     * The back arrow of this toolbar is the one the dashboard uses to open the exit screen.
     */
    val constToolbar = LayoutToolbarBinding.bind(find(R.id.constToolbar))
    val cardThemes: TextView = find(R.id.cardThemes)
    val cardTest: TextView = find(R.id.cardTest)
    val cardPreferences: TextView = find(R.id.cardPreferences)
    val cardTell: TextView = find(R.id.cardTell)
    val cardRateUs: TextView = find(R.id.cardRateUs)
    val cardPrivacy: TextView = find(R.id.cardPrivacy)
    val shimmerDash: ShimmerFrameLayout = find(R.id.shimmerDash)
    val frameDash: FrameLayout = find(R.id.frameDash)
    val bannerAdView = LayoutBannerBinding.bind(find(R.id.bannerAdView))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_dashboard, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityDashboardBinding(view)
    }
}

/**
 * Themes screen binding. recyclerThemes gets its grid layout manager and adapter from
 * ThaiThemesActivity.
 */
class ActivityThaiThemesBinding(root: View) : BaseBinding(root) {
    val constToolbar = LayoutToolbarBinding.bind(find(R.id.constToolbar))
    val recyclerThemes: RecyclerView = find(R.id.recyclerThemes)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_thai_themes, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityThaiThemesBinding(view)
    }
}

/**
 * One grid cell: a theme picture and its name.
 */
class ItemThemesBinding(root: View) : BaseBinding(root) {
    val imgTheme: ImageView = find(R.id.imgTheme)
    val txtThemeName: TextView = find(R.id.txtThemeName)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.item_themes, null, false))

        @JvmStatic
        fun bind(view: View) = ItemThemesBinding(view)
    }
}

/**
 * Test screen binding; edtTest is the field given focus on open.
 */
class ActivityTestKeyboardBinding(root: View) : BaseBinding(root) {
    val constToolbar = LayoutToolbarBinding.bind(find(R.id.constToolbar))
    val edtTest: EditText = find(R.id.edtTest)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_test_keyboard, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityTestKeyboardBinding(view)
    }
}

/**
 * Settings binding: the two Switch widgets mirror the sound and vibration flags.
 */
class ActivityChangeSetingsBinding(root: View) : BaseBinding(root) {
    val constToolbar = LayoutToolbarBinding.bind(find(R.id.constToolbar))
    val switchSound: Switch = find(R.id.switchSound)
    val switchVibration: Switch = find(R.id.switchVibration)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_change_setings, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityChangeSetingsBinding(view)
    }
}

/**
 * Share screen binding with its single Share button.
 */
class ActivityShareBinding(root: View) : BaseBinding(root) {
    val constToolbar = LayoutToolbarBinding.bind(find(R.id.constToolbar))
    val btnShare: Button = find(R.id.btnShare)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_share, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityShareBinding(view)
    }
}

/**
 * Rating screen binding. The RatingBar value decides whether the store opens, and the tests set it
 * to 4 and to 4.5.
 */
class ActivityRateusBinding(root: View) : BaseBinding(root) {
    val constToolbar = LayoutToolbarBinding.bind(find(R.id.constToolbar))
    val rating: RatingBar = find(R.id.rating)
    val btnRate: Button = find(R.id.btnRate)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_rateus, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityRateusBinding(view)
    }
}

/**
 * Privacy screen binding; btnStart opens the privacy link.
 */
class ActivityPrivacyBinding(root: View) : BaseBinding(root) {
    val constToolbar = LayoutToolbarBinding.bind(find(R.id.constToolbar))
    val btnStart: Button = find(R.id.btnStart)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_privacy, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityPrivacyBinding(view)
    }
}

/**
 * Exit screen binding: Yes and No buttons under the toolbar.
 */
class ActivityExitScreenBinding(root: View) : BaseBinding(root) {
    val constToolbar = LayoutToolbarBinding.bind(find(R.id.constToolbar))
    val btnYes: Button = find(R.id.btnYes)
    val btnNo: Button = find(R.id.btnNo)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_exit_screen, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityExitScreenBinding(view)
    }
}
