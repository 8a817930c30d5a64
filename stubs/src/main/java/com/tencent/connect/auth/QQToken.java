package com.tencent.connect.auth;

/** Stand-in for the Tencent open SDK's QQToken: the QQ session a profile call is made with. */
public class QQToken {
}
