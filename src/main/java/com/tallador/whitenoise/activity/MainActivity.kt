/*
 * Runs the main noise-mixing screen and connects it to a ForegroundService that owns the player,
 * the noise list, the player state and the timer. onCreate starts and binds the service, but only
 * the connection callback runs setupBinding, which builds NoiseBox and TimerViewModel from the
 * service's objects and attaches the grid adapter; until then noiseBox, timerViewModel and
 * noiseAdapter are uninitialised. Button clicks and dialog callbacks act on noiseBox.noisePlayer
 * or the service timer, and updateStatus then pushes the NoiseBox list back into the service's
 * noises LiveData and redraws the grid. MainViewModel's premium status decides whether preset play
 * and the timer open or the purchase flow starts.
 */
package com.tallador.whitenoise.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.tallador.whitenoise.MainState
import com.tallador.whitenoise.MainViewModel
import com.tallador.whitenoise.Noise
import com.tallador.whitenoise.NoiseBox
import com.tallador.whitenoise.NoiseBoxFactory
import com.tallador.whitenoise.NoiseViewModel
import com.tallador.whitenoise.R
import com.tallador.whitenoise.SettingsActivity
import com.tallador.whitenoise.TimerViewModel
import com.tallador.whitenoise.TimerViewModelFactory
import com.tallador.whitenoise.databinding.ActivityMainBinding
import com.tallador.whitenoise.databinding.ListItemNoiseBinding
import com.tallador.whitenoise.service.ForegroundService
import com.tallador.whitenoise.ui.PresetPlayDialogFragment
import com.tallador.whitenoise.ui.PresetSaveDialogFragment
import com.tallador.whitenoise.ui.TimerCancelDialogFragment
import com.tallador.whitenoise.ui.TimerSetDialogFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Implements the four dialog listener interfaces so each dialog reports back through the override
 * methods at the end of the class.
 */
class MainActivity : BaseActivity(), PresetPlayDialogFragment.OnItemListener,
    TimerCancelDialogFragment.OnButtonListener,
    TimerSetDialogFragment.OnButtonListener, PresetSaveDialogFragment.OnButtonListener {
    private lateinit var binding: ActivityMainBinding
    private lateinit var noiseAdapter: NoiseAdapter
    private lateinit var noiseBox: NoiseBox
    private lateinit var timerViewModel: TimerViewModel
    private lateinit var productDetails: ProductDetails
    private var purchases: List<Purchase>? = null
    /**
     * Stays null until onServiceConnected runs; every fService!! below assumes the connection has
     * already been made.
     */
    private var fService: ForegroundService? = null
    /**
     * Guards stopService so the player and service are shut down only while a binding is recorded.
     */
    private var serviceBound = false
    internal lateinit var mainViewModel: MainViewModel

    // connection to the foreground service; sets up the bindings once the service is bound
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(pComponentName: ComponentName, pIBinder: IBinder) {
            val lBinder = pIBinder as ForegroundService.LocalBinder
            fService = lBinder.getService()
            // setupBinding runs here and not in onCreate because it needs the service's player,
            // noises and timer; binding is already assigned, since the connection callback arrives
            // on the main thread after onCreate has returned.
            setupBinding(binding)
            serviceBound = true
            Log.e("TAG", "Service Bounded")
        }

        override fun onServiceDisconnected(pComponentName: ComponentName) {
            // Only the flag is reset here; fService keeps its last reference.
            serviceBound = false
        }
    }

    //adapter for the recycler view
    private inner class NoiseAdapter : RecyclerView.Adapter<NoiseHolder>() {
        private var noises = emptyList<Noise>()

        //fill layout
        override fun onCreateViewHolder(
            container: ViewGroup,
            viewType: Int
        ): NoiseHolder {
            val lBinding = DataBindingUtil.inflate<ListItemNoiseBinding>(
                layoutInflater,
                R.layout.list_item_noise,
                container,
                false
            )
            return NoiseHolder(lBinding)
        }

        //update data of holder
        override fun onBindViewHolder(holder: NoiseHolder, position: Int) {
            holder.bind(noises[position])
        }

        //return data size
        override fun getItemCount(): Int {
            return noises.size
        }

        //set data to Recycler View
        fun setData(newData: List<Noise>?) {
            // A null list becomes empty, so getItemCount returns 0; this does not notify the
            // RecyclerView, so callers must refresh it, as updateStatus does.
            noises = newData ?: emptyList()
        }
    }

    //holder of Recyclerview
    private inner class NoiseHolder(binding: ListItemNoiseBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        private val binding: ListItemNoiseBinding

        init {
            this.binding = binding
            // Each holder gets its own NoiseViewModel around the shared service player; holders
            // are created only after setupBinding has attached the adapter, by which time fService
            // is set.
            val player = fService!!.player
            this.binding.noiseViewModel = NoiseViewModel(player)
        }

        //update data of holder
        fun bind(pNoise: Noise) {
            val lViewModel = binding.noiseViewModel
            if (lViewModel != null) {
                // If the layout holds no view model, the noise is not assigned and the row only
                // re-runs its pending bindings.
                lViewModel.noise = pNoise
            }
            // Applies the new noise at once, so a recycled row does not briefly show the item it
            // held before.
            binding.executePendingBindings()
        }
    }

    //on system created
    override fun onCreate(pSavedInstanceState: Bundle?) {
        super.onCreate(pSavedInstanceState)
        mainViewModel = ViewModelProvider(this).get(
            MainViewModel::class.java
        )
        val lService = Intent(this, ForegroundService::class.java)
        // From Android O onward a service started from the app must be started with
        // startForegroundService and must then call startForeground itself; older versions use a
        // plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(lService)
        } else {
            startService(lService)
        }
        // Binding after starting leaves the service in the started state, so it is not tied only
        // to this binding.
        bindService(lService, serviceConnection, BIND_AUTO_CREATE)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)


        // Stores the premium flag for the click handlers, refreshes the UI and shows the banner
        // only to non-premium users.
        mainViewModel.isPremium().observe(this) { isPremium: Boolean ->
            mIsPremium = isPremium
            updateUi(isPremium)
            if (!isPremium) {
                showBanner()
            }
        }

        // Observing through asLiveData keeps the purchases flow collected while this activity is
        // started.
        mainViewModel.getCurrentPurchasesFlow()
            .asLiveData()
            .observe(this) { _ ->
            }

        //update product details from Google Billing
        mainViewModel.getProductsForSaleFlows()
            .asLiveData()
            .observe(this) { productDetails: MainState ->
                Log.i("TAG", "Product Details Refreshed $productDetails")
                // The !! throws if an emitted state carries no premiumProductDetails.
                this.productDetails = productDetails.premiumProductDetails!!
            }
    }

    //on destroyed
    public override fun onDestroy() {
        super.onDestroy()
        // unbindService does not trigger onServiceDisconnected, so serviceBound is still true here
        // and stopService goes on to stop playback and the service.
        unbindService(serviceConnection)
        stopService()
        Log.e("White Noise", "on destroyed")
    }

    //behaviour when the back button is pressed
    override fun onBackPressed() {
        // Sends the task to the background rather than finishing, so the activity and its binding
        // stay alive and the sounds keep playing.
        moveTaskToBack(true)
    }

    //stop service
    private fun stopService() {
        if (serviceBound) {
            // Order: silence every noise, stop the timer, drop the foreground notification, then
            // stop the service itself.
            noiseBox.noisePlayer.stopAll()
            fService!!.stopTimer(false)
            fService!!.stopForeground(true)
            fService!!.stopSelf()
            serviceBound = false
        }
        // finish runs whether or not a binding existed.
        finish()
    }

    //bind activity_main layout and recyclerview
    private fun setupBinding(pBinding: ActivityMainBinding) {
        val player = fService!!.player
        val noises = fService!!.noises
        val playerState = fService!!.playerState
        val noiseBoxFactory = NoiseBoxFactory(application, player, noises, playerState)
        // The provider keeps one NoiseBox per activity across configuration changes; the factory
        // is used only when none exists yet.
        noiseBox = ViewModelProvider(this, noiseBoxFactory).get(NoiseBox::class.java)
        val timer = fService!!.timer
        val timerViewModelFactory = TimerViewModelFactory(timer)
        timerViewModel = ViewModelProvider(this, timerViewModelFactory).get(
            TimerViewModel::class.java
        )
        pBinding.noiseBox = noiseBox
        pBinding.timerViewModel = timerViewModel
        noiseAdapter = NoiseAdapter()
        noiseAdapter.setData(fService!!.noises.value)
        val lRecyclerView = pBinding.noiseView
        // Lays the noises out in a grid three columns wide.
        lRecyclerView.layoutManager = GridLayoutManager(lRecyclerView.context, 3)
        lRecyclerView.setHasFixedSize(true)
        lRecyclerView.adapter = noiseAdapter
        pBinding.lifecycleOwner = this
        // Any change in player state, including one made by the service, resyncs the list and
        // redraws the grid.
        noiseBox.noisePlayer.playerState.observe(this) { _ ->
            updateStatus()
        }
    }

    //system implementation
    override fun onCreateOptionsMenu(pMenu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, pMenu)
        return true
    }

    //system implementation
    override fun onOptionsItemSelected(pItem: MenuItem): Boolean {
        when (pItem.itemId) {
            R.id.setting_button -> {
                val lSetting = Intent(this, SettingsActivity::class.java)
                startActivity(lSetting)
            }
        }
        return super.onOptionsItemSelected(pItem)
    }

    //update the status of RecyclerView
    fun updateStatus() {
        // postValue updates the service's list asynchronously, while notifyDataSetChanged redraws
        // every row, because the adapter tracks no per-item changes.
        fService!!.noises.postValue(noiseBox.noises.value)
        noiseAdapter.notifyDataSetChanged()
        Log.i("White Noise", "UPDATE STATUS")
    }

    fun onButtonClicked(pView: View) {
        when (pView.id) {
            R.id.play -> {
                noiseBox.noisePlayer.playAll()
                updateStatus()
            }
            R.id.play_random -> {
                noiseBox.noisePlayer.playRandom()
                updateStatus()
            }
            R.id.pause -> {
                noiseBox.noisePlayer.pauseAll()
                updateStatus()
            }
            R.id.stop -> {
                noiseBox.noisePlayer.stopAll()
                fService!!.stopTimer(false)
                updateStatus()
            }
            // Ends the whole app: stops playback and the service, then finishes the activity.
            R.id.end -> stopService()
            // Opens for everyone; the premium check happens when onSavePresetButtonClicked
            // receives the save.
            R.id.preset_save -> {
                val lList = noiseBox.noises.value
                val lDialog = PresetSaveDialogFragment(lList)
                lDialog.show(supportFragmentManager, "PresetSave")
            }
            R.id.preset_play ->{
                if (mIsPremium) {
                    val dialogFragment = PresetPlayDialogFragment()
                    dialogFragment.show(supportFragmentManager, "PresetPlay")
                } else {
                    upgradePremium()
                }
            }
            R.id.timer -> {
                if (mIsPremium) {
                    // The timer's power flag picks the dialog: off opens the set dialog, on opens
                    // the cancel dialog; the !! assumes the timer LiveData already holds a value.
                    if (!timerViewModel.timer.value!!.power) {
                        val timerFragment = TimerSetDialogFragment()
                        timerFragment.show(supportFragmentManager, "TimerSet")
                    } else {
                        val cancelTimerFragment = TimerCancelDialogFragment()
                        cancelTimerFragment.show(supportFragmentManager, "TimerCancel")
                    }
                } else {
                    upgradePremium()
                }
            }
            R.id.upgrade_premium_button -> upgradePremium()
        }
    }

    fun upgradePremium() {
        // Collects the product flow on the main thread and starts a purchase with the premium
        // product and current purchases for each emitted state.
        MainScope().launch() {
            mainViewModel.getProductsForSaleFlows().collect() {
                val selectedProductDetails = it.premiumProductDetails
                mainViewModel.buy(selectedProductDetails!!, it.purchases, this@MainActivity)
            }
        }
    }

    override fun onSavePresetButtonClicked(pInputText: String, pInputNumber: Int) {
        // Saving is checked against premium again here, so non-premium users are sent to purchase
        // instead.
        if (mIsPremium) {
            noiseBox.savePreset(pInputText, pInputNumber)
        } else {
            upgradePremium()
        }
    }

    override fun onPresetListItemClicked(presetNumber: Int) {
        // The preset changes which noises play, so the service list and grid are resynced
        // afterwards.
        noiseBox.playPreset(presetNumber)
        updateStatus()
    }

    override fun onSetTimerButtonClicked(pCount: Int) {
        // The count from the dialog goes straight to the service, which owns the timer.
        fService!!.startTimer(pCount)
    }

    override fun onCancelTimerButtonClicked() {
        // Passes true, whereas the stop button and stopService pass false to the same call.
        fService!!.stopTimer(true)
    }
}
