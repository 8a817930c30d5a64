package com.iflytek.speech;

/** Stand-in for the iFlytek speech SDK's SpeechError: why recognition stopped. */
public class SpeechError extends Exception {
}
