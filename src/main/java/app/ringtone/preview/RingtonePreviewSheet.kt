/*
 * Bottom sheet that shows one MediaItem's name and offers play/stop, download and set-as-ringtone
 * actions. It must be built with newInstance, since onCreate reads the item from the arguments
 * before onCreateView binds the views. Playback streams the item's url: togglePlayback either
 * releases the shared mediaPlayer or starts an AsyncTask. That task creates the player on the main
 * thread, prepares it in the background and starts it back on the main thread. Each started play
 * bumps a count in AppSettings, which onDismiss checks to decide whether to show a full-page ad.
 */
package app.ringtone.preview

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.LayoutBottomPlayBinding
import app.common.ui.AppNavigator
import app.common.ui.AppSettings
import app.common.ui.ProgressDialogHelper
import app.common.ui.MediaActions
import com.mivitia.miui.R
import com.mivitia.miui.model.MediaItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RingtonePreviewSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Shared by the toggle, the AsyncTask and onDismiss, and null when nothing is loaded. A player
     * still preparing is not playing, so a tap during loading starts a fresh load.
     */
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var ringtoneItem: MediaItem
    private lateinit var binding: LayoutBottomPlayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // requireArguments throws if the sheet was made without arguments, and the cast throws if
        // the parcelable is not a MediaItem.
        ringtoneItem = requireArguments().getParcelable<Parcelable>("INTENT_RINGTONE") as MediaItem
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.layout_bottom_play, container, false)
        setupViews()
        return binding.root
    }

    private fun setupViews() {

        binding.txtTitle.text = ringtoneItem.file_name
        binding.playLayout.setOnClickListener(this)
        binding.downloadLayout.setOnClickListener(this)
        binding.setLayout.setOnClickListener(this)
    }

    private fun togglePlayback() {
        val context = requireContext()

        if (!AppNavigator.isNetworkConnected(context)) {
            AppNavigator.showNoInternetMessage(context)
            return
        }

        if (mediaPlayer?.isPlaying == true) {
            binding.imgPlay.setImageResource(R.drawable.ic_play_button)
            releasePlayer()
        } else {
            startPlayback(ringtoneItem.url)
        }
    }

    private fun releasePlayer() {
        mediaPlayer?.let {
            try {
                it.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Clearing the field makes later isPlaying checks and onPostExecute see no player, and
        // keeps the same instance from being released twice.
        mediaPlayer = null
    }

    @SuppressLint("StaticFieldLeak")
    private fun startPlayback(url: String) {
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun onPreExecute() {
                super.onPreExecute()
                ProgressDialogHelper.showProgress(requireContext())
                // Dropping any earlier player first keeps at most one MediaPlayer alive per sheet.
                releasePlayer()
                mediaPlayer = MediaPlayer()
            }

            /**
             * prepare() blocks while the stream loads, so it runs here on the background thread.
             * A player that fails to load is freed here, and a dismissed sheet has freed its
             * player already: either way onPostExecute then starts nothing.
             */
            override fun doInBackground(vararg params: Void?): Void? {
                try {
                    mediaPlayer?.apply {
                        setDataSource(url)
                        setAudioStreamType(AudioManager.STREAM_MUSIC)
                        prepare()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    releasePlayer()
                }
                return null
            }

            override fun onPostExecute(v: Void?) {
                super.onPostExecute(v)
                ProgressDialogHelper.hideProgress()
                mediaPlayer?.run {
                    start()
                    binding.imgPlay.setImageResource(R.drawable.ic_stop_button)
                    // Completion only resets the icon and keeps the finished player. Since it no
                    // longer reports isPlaying, the next tap loads the stream again.
                    setOnCompletionListener {
                        binding.imgPlay.setImageResource(R.drawable.ic_play_button)
                    }
                    // Counts started plays. onDismiss shows an ad and resets the count once it
                    // has reached 2.
                    val count = AppSettings.getRingCount(requireContext())+1
                    AppSettings.setRingCount(requireContext(), count)
                }
            }
        }.execute()
    }

    private fun setAsRingtone() {
        // From Android 6, writing the system ringtone needs the user-granted write-settings
        // permission. Without it, the system screen for this package opens and onActivityResult
        // retries. Below Android 6 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(requireContext())) {
                MediaActions.handleRingtone(requireContext(), true, ringtoneItem)
            } else {
                val intent = Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + requireActivity().packageName)
                )
                startActivityForResult(intent, 101)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The grant is rechecked with canWrite rather than taken from resultCode, and a
                // refusal ends silently.
                if (Settings.System.canWrite(requireContext())) {
                    MediaActions.handleRingtone(requireContext(), true, ringtoneItem)
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.playLayout -> togglePlayback()
            R.id.setLayout -> setAsRingtone()
            // Download uses the same handleRingtone call as setting the ringtone, differing only
            // in the false flag, and asks for no write-settings permission here.
            R.id.downloadLayout -> MediaActions.handleRingtone(
                requireContext(),
                false,
                ringtoneItem
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        releasePlayer()
        // Example: two started plays set the stored count to 2, so this dismissal resets it to 0
        // and shows the ad. After one play it stays at 1 and no ad is shown.
        if(AppSettings.getRingCount(requireContext()) >= 2) {
            AppSettings.setRingCount(requireContext(), 0)
            AppNavigator.showFullPageAd(requireContext())
        }
    }

    companion object {
        /**
         * Stores the item under the key that onCreate reads back.
         */
        fun newInstance(item: MediaItem): RingtonePreviewSheet {
            val fragment = RingtonePreviewSheet()
            val bundle = Bundle()
            bundle.putParcelable("INTENT_RINGTONE", item)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
