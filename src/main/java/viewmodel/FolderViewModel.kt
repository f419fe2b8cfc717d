/*
 * A view model that reads audio file lists from AudioStore off the main thread and publishes them
 * through LiveData. load fires a background coroutine and posts a folder's files, while
 * loadArtists suspends its caller and sets the artist list when the read returns.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import audiofiles.AudioItem
import audiofiles.AudioStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** The audio files of one folder ([audioList]) or of one artist ([artistList]), read from MediaStore. */
open class FolderViewModel : ViewModel(), CoroutineScope {

    /**
     * Tying this scope to viewModelScope cancels coroutines started by launch here when the view
     * model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    val audioList = MutableLiveData<List<AudioItem>>()
    val artistList = MutableLiveData<List<AudioItem>>()

    fun load(context: Context, root: String?, type: Int) {
        // postValue is needed because this body runs on an IO thread, not the main thread.
        launch(Dispatchers.IO) { audioList.postValue(AudioStore.folderFiles(context, root)) }
    }

    suspend fun loadArtists(viewModel: FolderViewModel, context: Context, artist: String) {
        // The list is set on the view model passed in, which need not be this one; setValue must
        // run on the main thread, so the caller must resume there.
        viewModel.artistList.value = withContext(Dispatchers.IO) { AudioStore.artistFiles(context, artist) }
    }
}
