package androidx.viewpager2.adapter

import com.melsavik.girl.voice.changer.musicfile.AudioFilesActivity
import pager.HomePageChangeCallback

/** AudioFilesActivity's page callback (selector 2): the page the pager settles on selects its tab. */
class b_2(selector: Int, a: AudioFilesActivity) :
    HomePageChangeCallback(arrayOf(a::showRecordingTab, a::showMusicTab, a::showAlbumTab, a::showArtistTab))
