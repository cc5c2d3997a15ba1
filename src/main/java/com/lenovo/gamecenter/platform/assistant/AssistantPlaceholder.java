/*
 * Empty package-private class with no fields or methods.
 */
package com.lenovo.gamecenter.platform.assistant;

class AssistantPlaceholder {
}
