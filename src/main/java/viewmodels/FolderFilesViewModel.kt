package viewmodels

import android.content.Context
import audiofiles.AudioStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import viewmodel.FolderViewModel

/** [FolderViewModel] under the names AudioFolderFiles and ArtistFolderFiles read. */
class FolderFilesViewModel : FolderViewModel() {
    val files get() = audioList
    val artistFiles get() = artistList
}

/** Posts the audio files of folder [root] to [FolderFilesViewModel.files]. */
class LoadAudioFolderFiles(
    private val viewModel: FolderFilesViewModel, private val context: Context, private val root: String?,
    type: Int, completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.files.postValue(AudioStore.folderFiles(context, root))
}

/** Posts the audio files of [artist] to [FolderFilesViewModel.artistFiles]. */
class LoadArtistFolderFiles(
    private val viewModel: FolderFilesViewModel, private val context: Context, private val artist: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.artistFiles.postValue(AudioStore.artistFiles(context, artist))
}
