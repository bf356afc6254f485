package valnorel; public class Phone {}
