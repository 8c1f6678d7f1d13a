package com.telvara.freshnetwork

import android.content.Context
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.system.exitProcess

class MainActivity : AppCompatActivity()
{

    private var adBanner: AdmobBannerAd? = null
    var adInterstitial: AdmobInterstitialAd? = null

    var i: Int = 0
    private val message: String = "Button Clicked #"

    //reference to self, used for the ads and inside the timer callback
    var activityVar: MainActivity = this

    private lateinit var myTimer: Timer


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        //hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        //set layout
        setContentView(R.layout.activity_main)

        //initialize ad
        adBanner = AdmobBannerAd(activityVar)
        adBanner!!.loadAds()

        //create a timer object
        myTimer = Timer()

        //look up the button
        val btnExit = findViewById<AppCompatButton>(R.id.btnExit)

        //exit button
        btnExit.setOnClickListener(){
            exitApp()
        }

        val ivTwitter = findViewById<AppCompatImageView>(R.id.ivTwitter)
        ivTwitter.setOnClickListener(){
            launchTwitter()
        }

        //toggle flight mode
        airplane(this)

        //start timer immediately, ticking once per second
        myTimer.schedule(object: TimerTask() {
            override fun run() {
                runOnUiThread(Runnable {

                    i++

                    //format system date + time
                    val formatter = SimpleDateFormat("MM-dd-yyyy HH:mm:ss")
                    val dateString = formatter.format(Date())

                    //look up the textview
                    val tvTime = findViewById<TextView>(R.id.tvTime)

                    //apply timer
                    tvTime.text = "Time: " + dateString

                    //update lower text to describe progress
                    if(i == 2) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Initializing ."
                    }
                    if(i == 4) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Initializing .."
                    }
                    if(i == 6) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Initializing ..."
                    }
                    if(i == 8) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Checking surrounding towers ."
                    }
                    if(i == 10) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Checking surrounding towers .."
                    }
                    if(i == 12) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Checking surrounding towers ..."
                    }
                    if(i == 16) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Finding you a better signal"
                    }
                    if(i == 19) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "We're half way there"
                    }
                    if(i == 22) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Trying to improve latency"
                    }
                    if(i == 24) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Finding you a better network route"
                    }
                    if(i == 26) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Almost there, thank you for your patience"
                    }
                    if(i == 28) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Thank you for your support!"

                        //load interstitial display
                        adInterstitial = AdmobInterstitialAd(activityVar)
                        adInterstitial!!.loadAds()

                    }
                    if(i == 30) {
                        val tvMessage = findViewById<TextView>(R.id.tvMessage)
                        tvMessage.text = "Success! Have a great day!"
                    }


                })
            }
        }, 0, 1000)

    }

    override fun onDestroy()
    {
        //stop the timer so it does not outlive this activity
        myTimer.cancel()
        super.onDestroy()
    }

    override fun onBackPressed()
    {
        exitApp()
    }

    fun exitApp(){
        if(i>=30){
            exitProcess(0)
        }
        else{
            Toast.makeText(this, "please wait for program to finish before exiting", Toast.LENGTH_SHORT).show()
        }
    }

    fun launchTwitter(){
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_account"))
        startActivity(viewIntent)
    }

    fun airplane(context: Context) {

        val isAirplaneMode = Settings.Global.getInt(applicationContext.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1

        Settings.Global.putInt(context.contentResolver,
                Settings.Global.AIRPLANE_MODE_ON, if (isAirplaneMode) 0 else 1)
        val intent = Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED)
    }


}
