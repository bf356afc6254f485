package valnorel; public class CallTracker {}
