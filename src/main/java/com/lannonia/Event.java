package com.lannonia;

/**
 * An event a component passes to its gear binding and event listeners.
 */
class Event {
}
