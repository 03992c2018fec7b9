package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.PermissionGateScope
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.PdfPager
import java.io.File

/** The conversation's transcript, fetched from the server, with save and share actions. */
@Composable
internal fun TranscriptViewerRoute(globalState: SMIGlobalState, onTranscriptDownloaded: () -> Unit) {
    val context = LocalContext.current
    var result by remember { mutableStateOf<Result<File>>(Result.Loading) }
    LaunchedEffect(globalState) { result = globalState.conversationClient.retrieveTranscript() }
    TranscriptViewerScreen(
        resultState = result,
        title = stringResource(R.string.smi_transcript_request_button),
        onShareTranscript = { (result as? Result.Success)?.data?.let { shareTranscript(context, it) } },
        onDownloadTranscript = { file, ctx ->
            saveTranscript(ctx, file)
            onTranscriptDownloaded()
        },
        onBackButtonClick = globalState::onBackPressed,
    )
}

@Composable
internal fun TranscriptViewerScreen(
    resultState: Result<File>,
    title: String,
    onShareTranscript: () -> Unit,
    onDownloadTranscript: (File, Context) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    val context = LocalContext.current
    val file = (resultState as? Result.Success)?.data
    ScreenScaffold(
        title = title,
        onBack = onBackButtonClick,
        actions = {
            if (file != null) {
                IconButton(onClick = onShareTranscript, content = ComposableSingletonsTranscriptViewerScreenKt.lambda1133546707)
                PermissionGateScope(requestPermissions = { onDownloadTranscript(file, context) })
                    .apply { ComposableSingletonsTranscriptViewerScreenKt.lambda701665541(this) }
            }
        },
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            when (resultState) {
                is Result.Success -> PdfPager(modifier = Modifier.fillMaxSize(), file = resultState.data, label = title)
                is Result.Error -> Text(text = resultState.exception.message ?: title, color = MaterialTheme.colorScheme.error)
                else -> CircularProgressIndicator()
            }
        }
    }
}

/** Copies the transcript into the app's download folder. */
internal fun saveTranscript(context: Context, file: File): File {
    val folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
    return file.copyTo(File(folder, file.name), overwrite = true)
}

private fun shareTranscript(context: Context, file: File) {
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val send = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
