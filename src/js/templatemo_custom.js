/*
 * Shows one dashboard section at a time. Section n is the element with id menu-n; the status
 * buttons call loadSection(n) and each menu link with class show-n does the same.
 */
function loadSection(n) {
    for (var i = 1; i <= 6; i++) {
        var section = document.getElementById("menu-" + i);
        if (section) {
            section.style.display = (i == n) ? "block" : "none";
        }
    }
}

(function () {
    var links = document.querySelectorAll("a[class*='show-']");
    for (var i = 0; i < links.length; i++) {
        links[i].addEventListener("click", function (event) {
            event.preventDefault();
            loadSection(Number(this.className.match(/\bshow-(\d+)/)[1]));
        });
    }
    loadSection(1);
})();
