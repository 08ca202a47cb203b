// A stand-in for ijkplayer, which is not served and needs native libraries: only what PlayerService uses.
package tv.danmaku.ijk.media.player

interface IMediaPlayer {
    fun start()

    fun interface OnCompletionListener { fun onCompletion(mp: IMediaPlayer) }
    fun interface OnPreparedListener { fun onPrepared(mp: IMediaPlayer) }
    fun interface OnInfoListener { fun onInfo(mp: IMediaPlayer, what: Int, extra: Int): Boolean }
    fun interface OnErrorListener { fun onError(mp: IMediaPlayer, what: Int, extra: Int): Boolean }
    fun interface OnSeekCompleteListener { fun onSeekComplete(mp: IMediaPlayer) }
}
