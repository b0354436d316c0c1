package com.ylwl.fixpatch;

/**
 * Stand-in for the hot-fix library's AntilazyLoad (no registry serves that library). The SDK's
 * classes only reference it so that a patch can replace them; it is empty.
 */
public class AntilazyLoad {
}
