// A stand-in for ijkplayer, which is not served and needs native libraries: it hands the work to
// android.media.MediaPlayer.
package tv.danmaku.ijk.media.player

import android.media.MediaPlayer

class IjkMediaPlayer : IMediaPlayer {
    private val mp = MediaPlayer()
    private var prepared = false
    private var startWanted = false
    private var onPrepared: IMediaPlayer.OnPreparedListener? = null

    init {
        mp.setOnPreparedListener {
            synchronized(this) {
                prepared = true
                if (startWanted) mp.start()
            }
            onPrepared?.onPrepared(this)
        }
    }

    var dataSource: String? = null
        set(value) {
            field = value
            mp.setDataSource(value)
        }

    val duration: Long get() = mp.duration.toLong()
    val currentPosition: Long get() = mp.currentPosition.toLong()
    val isPlaying: Boolean get() = mp.isPlaying

    fun prepareAsync() = mp.prepareAsync()

    /** Before the player is prepared, the start is kept for when it is. */
    @Synchronized
    override fun start() {
        if (prepared) mp.start() else startWanted = true
    }

    fun pause() = mp.pause()
    /**
     * The position is narrowed to an Int for MediaPlayer, unlike IjkMediaPlayer, whose seekTo
     * passes the long on.
     */
    fun seekTo(msec: Long) = mp.seekTo(msec.toInt())
    fun stop() = mp.stop()
    fun release() = mp.release()
    fun setAudioStreamType(streamType: Int) = mp.setAudioStreamType(streamType)

    fun setOnPreparedListener(l: IMediaPlayer.OnPreparedListener) { onPrepared = l }
    fun setOnCompletionListener(l: IMediaPlayer.OnCompletionListener) = mp.setOnCompletionListener { l.onCompletion(this) }
    fun setOnInfoListener(l: IMediaPlayer.OnInfoListener) = mp.setOnInfoListener { _, what, extra -> l.onInfo(this, what, extra) }
    fun setOnErrorListener(l: IMediaPlayer.OnErrorListener) = mp.setOnErrorListener { _, what, extra -> l.onError(this, what, extra) }
    fun setOnSeekCompleteListener(l: IMediaPlayer.OnSeekCompleteListener) = mp.setOnSeekCompleteListener { l.onSeekComplete(this) }
}
