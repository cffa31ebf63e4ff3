// Stands in for the gone kotlinx.android.synthetic compiler plugin: the activity_poster views
// that PosterActivity uses, looked up by id.
package kotlinx.android.synthetic.main.activity_poster

import android.app.Activity
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

import com.mj.digitalreader.R

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Each access calls findViewById again and throws if the id is not in the current layout, whereas
 * Kotlin Android Extensions cached the views it found for each activity.
 */
val Activity.titleLeftButton: ImageButton get() = findViewById<ImageButton>(R.id.titleLeftButton)!!
val Activity.titleRightButton: ImageButton get() = findViewById<ImageButton>(R.id.titleRightButton)!!
val Activity.titleMiddleText: TextView get() = findViewById<TextView>(R.id.titleMiddleText)!!
val Activity.posterUserDate: TextView get() = findViewById<TextView>(R.id.posterUserDate)!!
val Activity.posterXdk: ImageView get() = findViewById<ImageView>(R.id.posterXdk)!!
val Activity.appBarcode: ImageView get() = findViewById<ImageView>(R.id.appBarcode)!!
val Activity.posterUserIcon: CircleImageView get() = findViewById<CircleImageView>(R.id.posterUserIcon)!!
val Activity.posterUserName: TextView get() = findViewById<TextView>(R.id.posterUserName)!!
val Activity.posterContentTitle: TextView get() = findViewById<TextView>(R.id.posterContentTitle)!!
val Activity.posterContentCover: ImageView get() = findViewById<ImageView>(R.id.posterContentCover)!!
val Activity.posterReadingCover: ImageView get() = findViewById<ImageView>(R.id.posterReadingCover)!!
val Activity.poster: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.poster)!!
val Activity.loading: ContentLoadingProgressBar get() = findViewById<ContentLoadingProgressBar>(R.id.loading)!!
