package pager

import com.melsavik.girl.voice.changer.musicfile.AudioFilesActivity

/** AudioFilesActivity's page callback: the page the pager settles on selects its tab. */
class AudioFilesPageChangeCallback(a: AudioFilesActivity) :
    HomePageChangeCallback(arrayOf(a::showRecordingTab, a::showMusicTab, a::showAlbumTab, a::showArtistTab))
