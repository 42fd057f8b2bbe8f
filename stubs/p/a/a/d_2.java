// A stand-in for the callback of the audio recorder library that RecordVoiceActivity uses by shortened names (the library is not named).
package p.a.a;

public interface d_2 {
    /** Recording started. */
    void a();

    /** Recording stopped. */
    void b();

    /** The WAV file was saved at path. */
    void b(String path);

    /** The file could not be written. */
    void a(String error);

    /** The level of the latest buffer, 0 to 100. */
    void a(int volume);

    /** The recorder could not start. */
    void a(int code, String message);

    /** A buffer of recorded samples (the waveform). */
    void a(short[] data, int size);
}
